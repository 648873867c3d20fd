package com.valletro.zalrivo.common.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Unsent text of a chat session, one row per session.
 */
@Entity
public class Draft {
    @PrimaryKey
    private long sessionId;
    private String text;

    public Draft(long sessionId, String text) {
        this.sessionId = sessionId;
        this.text = text;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getText() {
        return text;
    }
}
