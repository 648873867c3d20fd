/*
 * Bottom bar of the room screen holding a text prompt, an emoji button, a speak button and a join
 * button. updateState shows the speak button only after joining and hides the join button in
 * host-only mode; otherwise it labels the join button by join state. refreshSpeakIcon picks the
 * speak icon again without changing visibility. The callback is only stored and returned here.
 */
package com.valletro.zalrivo.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.base.ui.view.click.ApiHelper;
import app.modules.voice.room.audio.RoomMicManager;
import app.modules.voice.room.widget.RoomBottomCallback;

import unnamed.RoomBottomClickDispatcher;

/**
 * 直播间界面的底部布局
 */
public final class RoomBottomLayout extends LinearLayout {

    public TextView saySomethingTv;
    public ImageView sendEmojiIv;
    public ImageView sayIv;
    public TextView joinTv;
    public RoomBottomCallback callback;

    /**
     * The first icon is used only when the user is both on a mic and has the mic open; any other
     * case gets the second icon.
     */
    private int getSpeakIcon() {
        final RoomMicManager micManager = RoomMicManager.instance;
        boolean speakEnabled = RoomMicManager.isOnMic() && RoomMicManager.isMicOpen();
        return speakEnabled ? 2131231156 : 2131231155;
    }

    public final void updateState(boolean isJoin, boolean isHostOnlyMode) {
        final String message = "bottom, change ui, join = " + isJoin;
        final Object[] arg = new Object[0];
        c0.a.a.d.a(message, arg);

        // update speak button ui state
        if (isJoin) {
            ImageView speakView = this.sayIv;

            // Showing the button also sets its icon, so a user who joins while already on an open
            // mic sees the right icon at once.
            speakView.setVisibility(VISIBLE);
            speakView = this.sayIv;

            speakView.setImageResource(this.getSpeakIcon());
        } else {
            ImageView speakView = this.sayIv;
            speakView.setVisibility(GONE);
        }

        // update join button ui state
        if (isHostOnlyMode) {
            TextView joinView = this.joinTv;
            joinView.setVisibility(GONE);
        } else {
            TextView joinView = this.joinTv;
            joinView.setVisibility(VISIBLE);
            joinView = this.joinTv;
            joinView.setText(isJoin ? 2131886640 : 2131886639);
        }
    }

    public final void refreshSpeakIcon() {
        ImageView speakView = this.sayIv;
        // Does nothing while the speak button is hidden; updateState sets the icon again when it
        // shows the button.
        if (speakView.getVisibility() != VISIBLE) {
            return;
        }

        speakView = this.sayIv;

        speakView.setImageResource(this.getSpeakIcon());
    }

    public final RoomBottomCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(RoomBottomCallback callback) {
        this.callback = callback;
    }

    public RoomBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.inflate(context, 2131493136, this);

        View view = this.findViewById(2131297252);

        saySomethingTv = (TextView) view;
        view = this.findViewById(2131297251);

        sendEmojiIv = (ImageView) view;
        view = this.findViewById(2131297116);

        sayIv = (ImageView) view;
        view = this.findViewById(2131297106);

        joinTv = (TextView) view;
        view = this.saySomethingTv;
        // Each view gets its own dispatcher index, 0 to 3, in the order prompt, emoji, speak,
        // join.
        ApiHelper.setClickListener(view, new RoomBottomClickDispatcher(0, this));
        view = this.sendEmojiIv;
        ApiHelper.setClickListener(view, new RoomBottomClickDispatcher(1, this));
        view = this.sayIv;
        ApiHelper.setClickListener(view, new RoomBottomClickDispatcher(2, this));
        view = this.joinTv;
        ApiHelper.setClickListener(view, new RoomBottomClickDispatcher(3, this));
    }
}
