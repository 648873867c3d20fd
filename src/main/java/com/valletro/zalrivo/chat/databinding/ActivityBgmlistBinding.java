/*
 * Holds the views of the background music screen and the two variables its layout reads. The
 * concrete subclass fills the fields through this constructor and implements the abstract setters,
 * which store the value in mEnabled or mMode and refresh the bound views. The getters only read
 * back what the last setter call stored.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.widget.RoomBgmVolumeProgressView;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmMode;

/**
 * Binding of activity_bgmlist: the room's background music list. Variables: enabled (music
 * playing) and mode (loop or repeat).
 */
public abstract class ActivityBgmlistBinding extends ViewDataBinding {
    public final ConstraintLayout clContent;

    public final FrameLayout flContainer;

    public final ImageView ivLoop;

    public final ImageView ivPlayAdd;

    public final ImageView ivPlay;

    public final ImageView ivPlayNext;

    public final ImageView ivPlayPre;

    public final LinearLayout llControl;

    public final LinearLayout llVoiceControl;

    public final RecyclerView rcv;

    public final RoomBgmVolumeProgressView rvProgress;

    public final TextView tvTitle;

    /**
     * The binding of the included empty-state layout, which shows in place of the list when there
     * is no music.
     */
    public final LayoutBgmlistEmptyBinding mboundView41;

    /**
     * Null until setEnabled is first called; getEnabled returns whatever was last set, including
     * null.
     */
    protected Boolean mEnabled;

    /**
     * Null until setMode is first called; the loop icon is the likely reader, but getMode just
     * returns the stored value.
     */
    protected RoomBgmMode mMode;

    protected ActivityBgmlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clContent, FrameLayout flContainer, ImageView ivLoop, ImageView ivPlayAdd,
            ImageView ivPlay, ImageView ivPlayNext, ImageView ivPlayPre, LinearLayout llControl,
            LinearLayout llVoiceControl, RecyclerView rcv, RoomBgmVolumeProgressView rvProgress,
            TextView tvTitle, LayoutBgmlistEmptyBinding mboundView41) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.flContainer = flContainer;
        this.ivLoop = ivLoop;
        this.ivPlayAdd = ivPlayAdd;
        this.ivPlay = ivPlay;
        this.ivPlayNext = ivPlayNext;
        this.ivPlayPre = ivPlayPre;
        this.llControl = llControl;
        this.llVoiceControl = llVoiceControl;
        this.rcv = rcv;
        this.rvProgress = rvProgress;
        this.tvTitle = tvTitle;
        this.mboundView41 = mboundView41;
        // Registers the included binding as part of this one, so pending bindings of the empty
        // layout run whenever this binding executes its own.
        setContainedBinding(this.mboundView41);
    }

    public abstract void setEnabled(Boolean enabled);

    public Boolean getEnabled() {
        return mEnabled;
    }

    public abstract void setMode(RoomBgmMode mode);

    public RoomBgmMode getMode() {
        return mMode;
    }
}
