/*
 * Starts chat audio playback through the provider's ChatAdapter. It first checks the
 * WRITE_EXTERNAL_STORAGE permission and, if that is missing, asks for it with a listener that
 * plays the same message once the permission is granted. Small helpers read playback and recording
 * state from the same adapter and fall back to -1 or false when the provider has no adapter.
 * Callers can use them to test whether a list position is the one currently playing.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.adapter.BaseChatItemProvider;
import com.valletro.zalrivo.account.personal.chat.adapter.ChatAdapter;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.List;

public final class ChatAudioUtilsKt {

    /* Plays the audio once the storage permission has been granted. */
    public static final class RequestOnNecessaryPermission implements OnRequestNecessaryPermissionListener {
        /**
         * These values are captured so the callback can replay exactly the request that triggered
         * the permission prompt.
         */
        final int position;
        final String resourceUrl;
        final BaseChatItemProvider provider;
        final long msgId;

        RequestOnNecessaryPermission(BaseChatItemProvider provider, long msgId, int position, String resourceUrl) {
            this.provider = provider;
            this.msgId = msgId;
            this.position = position;
            this.resourceUrl = resourceUrl;
        }

        /**
         * Looks the adapter up again when the permission is granted instead of holding it, and
         * skips playback if the provider has no adapter by then.
         */
        public final void success(List<String> permissions) {
            ChatAdapter chatAdapter = this.provider.getChatAdapter();
            if (chatAdapter != null) {
                chatAdapter.playAudio(this.msgId, this.position, this.resourceUrl);
            }
        }

        /**
         * A refused permission ends silently: nothing plays and nothing is reported.
         */
        public final void fail(List<String> permissions) {
        }
    }

    public static final void playAudio(BaseChatItemProvider provider, Context context, long msgId, int position, String resourceUrl) {
        if (MoPermission.Companion.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ChatAdapter chatAdapter = provider.getChatAdapter();
            if (chatAdapter != null) {
                chatAdapter.playAudio(msgId, position, resourceUrl);
                return;
            }
            return;
        }
        // The permission is missing, so the request carries the three prompt strings and plays
        // through RequestOnNecessaryPermission on success.
        MoPermission.Companion companion = MoPermission.Companion;
        String string = context.getString(R.string.pchat_permission_request);
        companion.requestNecessaryPermission(context, string, context.getString(R.string.pchat_permission_request_write), context.getString(R.string.pchat_permission_request), new RequestOnNecessaryPermission(provider, msgId, position, resourceUrl), "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static final int getCurrentPlayingPosition(BaseChatItemProvider provider) {
        ChatAdapter chatAdapter = provider.getChatAdapter();
        if (chatAdapter != null) {
            return chatAdapter.currentPlayingAudioPosition;
        }
        return -1;
    }

    public static final int getCurrentPlayState(BaseChatItemProvider provider) {
        ChatAdapter chatAdapter = provider.getChatAdapter();
        if (chatAdapter != null) {
            return chatAdapter.currentAudioState;
        }
        return -1;
    }

    /**
     * Example: with no adapter both reads return -1, so position 3 gives false. A position of -1
     * is always false.
     */
    public static final boolean isCurrentPositionPlaying(BaseChatItemProvider provider, int position) {
        return position != -1 && getCurrentPlayingPosition(provider) == position && getCurrentPlayState(provider) != -1;
    }

    public static final boolean isRecording(BaseChatItemProvider provider) {
        ChatAdapter chatAdapter = provider.getChatAdapter();
        if (chatAdapter != null) {
            return chatAdapter.isRecording;
        }
        return false;
    }
}
