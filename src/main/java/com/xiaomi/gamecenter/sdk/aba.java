package com.xiaomi.gamecenter.sdk;

/**
 * A view that edits the room notice, told how saving it ended.
 */
public interface aba {
    /** The notice is saved. */
    void a();

    /** Saving failed with this error code. */
    void a(long code);
}
