/*
 * Message provider that answers no code itself, so every message comes from BaseMessageProvider's
 * defaults.
 */
package com.valletro.zalrivo.common.base.viewmodel;

import android.content.Context;

/**
 * 默认的消息提醒
 *
 */
public class DefaultMessageProvider extends BaseMessageProvider {
    public DefaultMessageProvider(Context context) {
        super(context);
    }

    @Override
    protected String findMessage(long uid) {
        return null;
    }
}
