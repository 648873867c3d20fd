package com.valletro.zalrivo.ui.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.adapter.SelectionAdapter;
import com.valletro.zalrivo.common.data.db.MessageConstant;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.OfficialMessageBody;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.widget.MessageAvatarView;
import com.valletro.zalrivo.ui.MessageListTimerTask;
import com.xiaomi.gamecenter.sdk.KeyProvider;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import com.xiaomi.gamecenter.sdk.SimpleDraweeViewExtKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation list's rows (MessageListDisplayFragment): the other user's avatar and name, the
 * session's shown content (its draft or latest message), its time and the unread count. Rows are selected by session id, several at once;
 * in edit mode each row shows its check box. A session from a voice match or card that still waits
 * for an answer counts down on its avatar until the answer time ends.
 */
public class MessageListAdapter extends SelectionAdapter<Session, BaseViewHolder, Long> {

    /** Edit mode: rows show their check boxes and a tap selects. */
    public boolean isStartEdit;

    /** The running countdowns, by the other user's id. */
    private final Map<Long, MessageListTimerTask> countdowns = new HashMap<>();

    public MessageListAdapter() {
        super(R.layout.item_message_list);
        setDiffCallback(new DiffUtil.ItemCallback<Session>() {
            @Override
            public boolean areItemsTheSame(@NonNull Session oldItem, @NonNull Session newItem) {
                return oldItem.getSessionId() == newItem.getSessionId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Session oldItem, @NonNull Session newItem) {
                return false;
            }
        });
    }

    public void setStartEdit(boolean startEdit) {
        isStartEdit = startEdit;
        if (!startEdit) {
            getSelectionTracker().deselectAll();
        }
        notifyDataSetChanged();
    }

    /** Ends the countdown of the session with this user (his answer is under review). */
    public void stopCountdown(long targetUserId) {
        MessageListTimerTask task = countdowns.remove(targetUserId);
        if (task != null) {
            task.cancelAll();
        }
    }

    @Override
    public KeyProvider<Long> createKeyProvider() {
        return new KeyProvider<Long>() {
            @Override
            public Long getKey(int position) {
                // null off the rows (the empty view's position while no session is listed)
                Session session = getItemOrNull(position);
                return session == null ? null : session.getSessionId();
            }

            @Override
            public int getPosition(Long key) {
                List<Session> data = getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getSessionId() == key) {
                        return i;
                    }
                }
                return -1;
            }
        };
    }

    @Override
    public boolean canSelectMultiple() {
        return true;
    }

    @Override
    public void onSelectionChanged(BaseViewHolder holder, int position, boolean isSelected) {
        ((CheckBox) holder.getView(R.id.cb_select)).setChecked(isSelected);
    }

    @Override
    protected void convert(BaseViewHolder holder, Session session) {
        User user = session.getTargetUser();
        SimpleDraweeView avatar = holder.getView(R.id.sdv_avatar);
        SimpleDraweeViewExtKt.loadUrl(avatar, user != null ? user.getAvatar() : null, false, 150);
        holder.setText(R.id.tv_nickname, session.getType() == MessageConstant.SESSION_TYPE_OFFICIAL ? getContext().getString(R.string.official_message_title)
                : session.getType() == MessageConstant.SESSION_TYPE_ORDER_CENTER ? getContext().getString(R.string.app_order_center_title)
                : user != null ? user.getNickname() : "");
        Message message = session.getContent();
        holder.setText(R.id.tv_last_message, message != null ? lastMessageText(message) : "");
        holder.setText(R.id.tv_time, session.getUpdateTime() != null
                ? DateFormatUtils.formatRelativeTime(session.getUpdateTime()) : "");
        int unread = session.getUnreadMessageCount() + session.getExtraUnreadCount();
        holder.setText(R.id.tv_unread, String.valueOf(unread));
        holder.setGone(R.id.tv_unread, unread <= 0);
        CheckBox check = holder.getView(R.id.cb_select);
        check.setVisibility(isStartEdit ? View.VISIBLE : View.GONE);
        check.setChecked(isStartEdit && getSelectionTracker().isSelected(holder.getAdapterPosition()));
        startCountdown(holder.getView(R.id.mav_avatar), session);
    }

    /** The message's text; a picture, voice message, GIF or gift names its kind, an official notice its description (one it can't read its text), as its push notice does. */
    private String lastMessageText(Message message) {
        switch (message.getType()) {
            case IMAGE:
                return getContext().getString(R.string.image_message_content);
            case AUDIO:
                return getContext().getString(R.string.audio_message_content);
            case GIF_EMOJI:
                return getContext().getString(R.string.gif_message_content);
            case GIFT:
                return getContext().getString(R.string.gift_message_content);
            case OFFICIAL:
            case OFFICIAL_INTERACTIVE:
                OfficialMessageBody body = (OfficialMessageBody) message.getExtra();
                return body != null ? body.getDescription() : message.getText();
            default:
                return message.getText();
        }
    }

    private void startCountdown(MessageAvatarView progressView, Session session) {
        stopCountdown(session.getTargetUId());
        long left = session.getAnswerEndTime() - ServerTimeKt.serverNowMillis();
        if (!session.isFromMatchAndCard() || session.getQuestionStatus() != Session.QUEST_TYPE_WAITING || left <= 0) {
            progressView.setProgress(0);
            progressView.updateTime("");
            return;
        }
        long allTime = Math.max(session.getAnswerEndTime() - session.getAnswerStartTime(), left);
        MessageListTimerTask task = new MessageListTimerTask(allTime, left, 1000L, session, progressView);
        countdowns.put(session.getTargetUId(), task);
        task.start();
    }
}
