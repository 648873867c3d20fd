package com.valletro.zalrivo.room.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.room.adapter.RoomMessageAdapter;
import app.core.main.room.adapter.RoomMessageCallback;
import app.core.main.room.bean.GifPicBean;
import app.core.main.room.widget.AtMessageHideListener;
import app.core.main.room.widget.MessageItemDecoration;
import app.core.main.room.widget.MessageItemListener;
import app.core.main.room.widget.MessageScrollListener;
import app.core.main.room.widget.MessageTrimTask;
import app.core.user.manager.UserManager;
import app.ui.kit.base.view.click.ClickExt;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.michat.MichatMsg;
import com.valletro.zalrivo.room.bean.MsgStructure;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.room.rv.SmoothScrollLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import u.g.i.f;

import unnamed.MessageClickAction;

/**
 * Scrolling chat list for a room: it caps the list near 200 messages, counts unread messages while
 * the user reads older ones, and flags mentions of the current user.
 */
public final class RoomMessageLayout extends FrameLayout {

    public final RoomMessageAdapter adapter;

    public final SmoothScrollLayoutManager layoutManager;

    public TextView moreMessage;
    public TextView atMessage;
    public boolean moreMessageMode;
    public int unreadMessageCount;
    public boolean isAtBottom;
    public final Handler handler;
    public int maxMessageCount;
    public final LinkedList<Integer> pendingIndexes;
    public int itemSpacing;
    public RoomMessageCallback callback;
    public RecyclerView roomMessageRv;
    public long initSeq;
    public Room.RoomInfo roomInfo;
    public final Runnable trimTask;

    public RoomMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        adapter = new RoomMessageAdapter(new MessageItemListener(this));
        layoutManager = new SmoothScrollLayoutManager(context);
        handler = new Handler(Looper.getMainLooper());
        pendingIndexes = new LinkedList<>();
        // -1 means no message mentioning the current user has been seen yet.
        initSeq = -1;
        trimTask = new MessageTrimTask(this);

        inflate(getContext(), 2131493141, this);
        Context context1 = getContext();
        itemSpacing = context1.getResources().getDimensionPixelSize(com.xiaomi.gamecenter.basicsdk.R.dimen.view_dimen_6);
        View viewById = findViewById(2131297109);
        RecyclerView recyclerView = (RecyclerView) viewById;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MessageItemDecoration(this));
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        roomMessageRv = (RecyclerView) viewById;
        View viewById2 = findViewById(2131297110);
        ClickExt.setOnClick((TextView) viewById2, new MessageClickAction(0, this));
        moreMessage = (TextView) viewById2;
        View viewById3 = findViewById(2131297101);
        ClickExt.setOnClick((TextView) viewById3, new MessageClickAction(1, this));
        atMessage = (TextView) viewById3;
    }

    public static final void hideAtMessage(RoomMessageLayout layout) {
        TextView textView = layout.atMessage;
        textView.animate().alpha(0.0f).setListener(new AtMessageHideListener(layout)).setDuration(300).start();
    }

    public static final RecyclerView getRoomMessageRv(RoomMessageLayout layout) {
        return layout.roomMessageRv;
    }

    public final void showAtMessage(List<User.UserInfo> atUserInfoList) {
        // An empty list leaves the mention banner unchanged.
        if (atUserInfoList.isEmpty()) {
            return;
        }
        TextView textView = atMessage;
        textView.setAlpha(1.0f);
        textView.setVisibility(View.VISIBLE);
        // One sender shows their nickname; several show only the count.
        textView.setText(atUserInfoList.size() == 1 ? textView.getContext().getString(2131886646, atUserInfoList.get(0).getNickname()) : textView.getContext().getString(2131886645, Integer.valueOf(atUserInfoList.size())));
        textView.postDelayed(() -> hideAtMessage(this), 3000);
    }

    public final void addMessage(RoomMessage roomMessage) {
        c0.a.a.d.a("add msg, content = " + roomMessage + ", type = " + roomMessage.getMsgType(), new Object[0]);
        adapter.messages.add(roomMessage);
        adapter.notifyDataSetChanged();
        // In more-message mode the list stays where it is and the unread counter grows; otherwise
        // it follows the newest message.
        if (moreMessageMode) {
            unreadMessageCount++;
            TextView textView = moreMessage;
            Object[] args = new Object[1];
            args[0] = unreadMessageCount;
            textView.setText(f.r().getString(2131886557, args));
            textView.setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView = roomMessageRv;
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            int size = adapter.getItemCount();
            // Trimming is posted with a delay, likely so the smooth scroll can start first; it
            // runs only when following the bottom.
            if (size > 200) {
                handler.postDelayed(trimTask, 150);
            }
        }
        // Type 4 carries an at-user list that is checked for the current user.
        if (roomMessage.getMsgType() == 4) {
            List<User.UserInfo> atUserInfoList;
            RoomMessage.Message message = roomMessage.getMessage();
            if (message != null && (atUserInfoList = message.atUserInfo) != null) {
                ArrayList<User.UserInfo> mcList = new ArrayList<>();
                long originalInitSeq = initSeq;
                for (User.UserInfo user : atUserInfoList) {
                    if (user.getUid() == UserManager.Holder.INSTANCE.getCurrentUid()) {
                        // initSeq is only recorded from its value at entry, so later matches in
                        // the same message do not overwrite it.
                        if (initSeq == originalInitSeq) {
                            initSeq = roomMessage.getMsgSeq();
                        }
                        // The sender is added once however many times the current user appears, so
                        // mcList holds at most one entry.
                        if (mcList.contains(roomMessage.getUserInfo())) {
                            continue;
                        }
                        mcList.add(roomMessage.getUserInfo());
                    }
                }
                c0.a.a.d.a("init seq = " + originalInitSeq + ", at seq = " + initSeq + ", user list = " + mcList, new Object[0]);
                showAtMessage(mcList);
            }
        }
    }

    public final void addEmojiMessage(PushMsg.UserPictureMessage message, GifPicBean bean) {
        User.UserInfo userInfo = message.getUser();
        User.UserInfo user = message.getUser();
        RoomMessage roomMessage = MsgStructure.getReceiveEmoji(bean, userInfo, user.getLevel());
        addMessage(roomMessage);
    }

    public final RoomMessageCallback getCallback() {
        return callback;
    }

    /**
     * Returns a copy holding at most 199 messages: with 250 stored, indexes 0 to 50 are removed,
     * leaving 199.
     */
    public final List<RoomMessage> getData() {
        ArrayList<RoomMessage> messageList = new ArrayList<>();
        messageList.addAll(adapter.messages);
        int size = messageList.size();
        if (size > 200) {
            messageList.subList(0, adapter.messages.size() - 200 + 1).clear();
        }
        return messageList;
    }

    public final Room.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public final void setCallback(RoomMessageCallback callback) {
        this.callback = callback;
    }

    public final void setHistoryData(List<MichatMsg.Message> messageList) {
        // History is ignored until setRoomInfo has been called, because conversion needs the room
        // id.
        if (roomInfo == null) {
            return;
        }
        if (!messageList.isEmpty()) {
            ArrayList<RoomMessage> roomMessages = new ArrayList<>();
            // Walk from the newest message backwards
            List<MichatMsg.Message> messages = new ArrayList<>(messageList);
            Collections.reverse(messages);
            for (MichatMsg.Message michatMessage : messages) {
                Room.RoomInfo roomInfo2 = this.roomInfo;
                Object michatMsg = MsgStructure.getMiMessage(michatMessage, roomInfo2.getRoomId(), false);
                if (michatMsg != null) {
                    if (michatMsg instanceof RoomMessage) {
                        roomMessages.add((RoomMessage) michatMsg);
                    } else if (michatMsg instanceof PushMsg.UserPictureMessage) {
                        PushMsg.UserPictureMessage pictureMessage = (PushMsg.UserPictureMessage) michatMsg;
                        GifPicBean bean = MsgStructure.getGifPic(pictureMessage);
                        // Picture messages whose gif data is empty are dropped.
                        if (!bean.isEmpty()) {
                            User.UserInfo userInfo = pictureMessage.getUser();
                            User.UserInfo user = pictureMessage.getUser();
                            RoomMessage roomMessage = MsgStructure.getReceiveEmoji(bean, userInfo, user.getLevel());
                            roomMessages.add(roomMessage);
                        }
                    }
                    // At most the 10 newest convertible messages are kept, and entries that fail
                    // to convert do not count toward the limit.
                    if (roomMessages.size() == 10) {
                        break;
                    }
                }
            }
            // Restores oldest-first order after the newest-first walk, so the latest message sits
            // at the bottom.
            Collections.reverse(roomMessages);
            adapter.setMessages(roomMessages);
            RecyclerView recyclerView = roomMessageRv;
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public final void setRoomInfo(Room.RoomInfo roomInfo2) {
        roomInfo = roomInfo2;
    }
}
