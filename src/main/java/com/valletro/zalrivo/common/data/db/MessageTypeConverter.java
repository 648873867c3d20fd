/*
 * Converts message fields to and from plain storage values. MessageType and MessageState become
 * their int tags and come back through the enums' fromTag. User and Message objects become JSON
 * strings through one Gson instance and are parsed back the same way. Null objects and null
 * strings pass through as null.
 */
package com.valletro.zalrivo.common.data.db;

import com.google.gson.Gson;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;

public class MessageTypeConverter {

    private Gson gson = new Gson();

    /**
     * type must not be null, because calling getTag on null throws NullPointerException; the same
     * holds for fromMessageState.
     */
    public int fromMessageType(MessageType type) {
        return type.getTag();
    }

    public MessageType toMessageType(int tag) {
        return MessageType.fromTag(tag);
    }

    public int fromMessageState(MessageState state) {
        return state.getTag();
    }

    public MessageState toMessageState(int tag) {
        return MessageState.fromTag(tag);
    }

    public String fromMessageUser(User user) {
        if(user != null) {
            return gson.toJson(user);
        }
        return null;
    }

    public User toMessageUser(String s) {
        if(s != null) {
            return gson.fromJson(s, User.class);
        }
        return null;
    }

    public String fromMessage(Message message) {
        if(message != null) {
            return gson.toJson(message);
        }
        return null;
    }

    public Message toMessage(String s) {
        if(s != null) {
            return gson.fromJson(s, Message.class);
        }
        return null;
    }
}
