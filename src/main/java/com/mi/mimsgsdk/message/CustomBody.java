/*
 * Message body whose encoded form is the content array itself, returned unchanged and null if
 * never set.
 */
package com.mi.mimsgsdk.message;

import com.xiaomi.gamecenter.sdk.MessageBody;

public class CustomBody implements MessageBody {

    private String typeName = "CustomBody";
    public byte[] content;

    @Override
    public byte[] codeBody() {
        return content;
    }
}
