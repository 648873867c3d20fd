/*
 * Shows the room's background music state: updateState reads whether RoomBgmManager is playing and
 * sets both the selected state and the play or stop icon, skipping the work when nothing changed
 * unless forced; the constructor forces the first update.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmManager;

/**
 * 房间背景音乐入口：显示背景音乐是否在播放，点击由房间页打开音乐列表。
 */
public class RoomBgmView extends AppCompatImageView {
    /**
     * Null before the first update; then the last state drawn.
     */
    private Boolean shownPlaying;

    public RoomBgmView(Context context) {
        this(context, null);
    }

    public RoomBgmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateState(true);
    }

    /**
     * 按背景音乐是否在播放更新图标；force 时即使状态未变也重设。
     */
    public void updateState(boolean force) {
        boolean playing = RoomBgmManager.getInstance().isPlaying();
        if (!force && shownPlaying != null && shownPlaying == playing) {
            return;
        }
        shownPlaying = playing;
        setSelected(playing);
        setImageResource(playing ? R.drawable.icon_bgmlist_play : R.drawable.icon_bgmlist_stop);
    }
}
