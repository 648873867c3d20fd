package com.valletro.zalrivo.ui.message;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.adapter.SelectionAdapter;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.xiaomi.gamecenter.sdk.KeyProvider;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation list of the message tab (MessageListDisplayFragment): a row per session with the
 * other user's avatar and name, its shown content (draft or latest message), its time and the
 * unread count. In edit mode each row shows a check box; the selection is keyed by session id, and
 * several rows may be selected. A session whose question waits for an answer counts down to its
 * answer end time until the countdown ends or stopCountdown is called for its user.
 */
public class MessageListAdapter extends SelectionAdapter<Session, BaseViewHolder, Long> {

    public boolean isStartEdit;
    /** A user's countdown; null once it has ended or was stopped, so it does not start again. */
    private final Map<Long, CountDownTimer> countdowns = new HashMap<>();

    public MessageListAdapter() {
        super(R.layout.item_message_list_session, null);
        setDiffCallback(new DiffUtil.ItemCallback<Session>() {
            @Override
            public boolean areItemsTheSame(@NonNull Session oldItem, @NonNull Session newItem) {
                return oldItem.getTargetUId() == newItem.getTargetUId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Session oldItem, @NonNull Session newItem) {
                // Sessions are updated in place, so a row is always bound again.
                return false;
            }
        });
    }

    /** Leaving edit mode drops the selection, so the next edit starts with no row checked. */
    public void setStartEdit(boolean startEdit) {
        isStartEdit = startEdit;
        if (!startEdit) {
            getSelectionTracker().deselectAll();
        }
        notifyDataSetChanged();
    }

    public void stopCountdown(long targetUserId) {
        CountDownTimer timer = countdowns.put(targetUserId, null);
        if (timer != null) {
            timer.cancel();
        }
        notifyRow(targetUserId);
    }

    @Override
    public KeyProvider<Long> createKeyProvider() {
        return new KeyProvider<Long>() {
            @Override
            public Long getKey(int position) {
                Session session = getItemOrNull(position);
                return session == null ? null : session.getSessionId();
            }

            @Override
            public int getPosition(Long key) {
                List<Session> data = getData();
                for (int i = 0; i < data.size(); i++) {
                    if (key != null && data.get(i).getSessionId() == key) {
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
    protected void convert(@NonNull BaseViewHolder holder, Session session) {
        User user = session.getTargetUser();
        ((SimpleDraweeView) holder.getView(R.id.iv_avatar)).setImageURI(user == null ? null : user.getAvatar());
        holder.setText(R.id.tv_name, user == null ? null : user.getNickname());
        Message message = session.getContent();
        holder.setText(R.id.tv_content, message == null ? null : message.getText());
        holder.setText(R.id.tv_time, session.getUpdateTime() == null ? null : DateFormatUtils.formatRelativeTime(session.getUpdateTime()));
        int unread = session.getUnreadMessageCount() + session.getExtraUnreadCount();
        holder.setText(R.id.tv_unread, String.valueOf(unread));
        holder.setGone(R.id.tv_unread, unread <= 0);
        bindCountdown(holder, session);
        onSelectionChanged(holder, holder.getAdapterPosition(), getSelectionTracker().isSelected(holder.getAdapterPosition()));
    }

    @Override
    public void onSelectionChanged(@NonNull BaseViewHolder holder, int position, boolean isSelected) {
        View check = holder.getView(R.id.cb_select);
        check.setVisibility(isStartEdit ? View.VISIBLE : View.GONE);
        check.setSelected(isSelected);
    }

    private void bindCountdown(BaseViewHolder holder, Session session) {
        long uid = session.getTargetUId();
        long left = session.getAnswerEndTime() - ServerTimeKt.serverNowMillis();
        boolean waiting = session.getQuestionStatus() == Session.QUEST_TYPE_WAITING && session.getAnswerEndTime() > 0 && left > 0;
        if (waiting && !countdowns.containsKey(uid)) {
            CountDownTimer timer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    notifyRow(uid);
                }

                @Override
                public void onFinish() {
                    countdowns.put(uid, null);
                    notifyRow(uid);
                }
            };
            countdowns.put(uid, timer);
            timer.start();
        }
        boolean counting = waiting && countdowns.get(uid) != null;
        long seconds = Math.max(left, 0) / 1000;
        holder.setText(R.id.tv_countdown, holder.itemView.getContext().getString(R.string.order_minute_second, seconds / 60, seconds % 60));
        holder.setGone(R.id.tv_countdown, !counting);
    }

    private void notifyRow(long targetUserId) {
        List<Session> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTargetUId() == targetUserId) {
                notifyItemChanged(i);
                return;
            }
        }
    }
}
