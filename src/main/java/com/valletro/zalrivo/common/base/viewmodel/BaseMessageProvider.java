/*
 * Maps a numeric reply code to a user-facing string. provide first asks the subclass through
 * findMessage, and only when that returns null falls back to fixed string resources chosen by the
 * code; with no Context it returns null.
 */
package com.valletro.zalrivo.common.base.viewmodel;

import android.content.Context;

import com.valletro.zalrivo.common.R;
import com.xiaomi.gamecenter.sdk.UidNameProvider;

/**
 * 消息提供者基类
 *
 */
public abstract class BaseMessageProvider implements UidNameProvider {
    private Context context;

    /**
     * The Context is kept for reading string resources; a null Context turns every code that
     * findMessage does not answer into null.
     */
    public BaseMessageProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String provide(long uid) {
        String message = findMessage(uid);
        if (null != message) {
            return message;
        }
        if (context == null) {
            return null;
        }

        if (uid == -1) {
            return context.getString(R.string.connection_error);
        } else if (uid == 4006) {
            return context.getString(R.string.commit_frequently);
        } else if (uid == 6003) {
            return context.getString(R.string.ban_room);
        } else if (uid == 1005) {
            return context.getString(R.string.balance_not_enough);
        } else if (uid == 4400) {
            return context.getString(R.string.function_unabailbale);
        } else {
            // Any code not listed above, for example -2, gets the generic communication-failed
            // string.
            return context.getString(R.string.common_communication_failed);
        }

    }

    protected abstract String findMessage(long uid);
}
