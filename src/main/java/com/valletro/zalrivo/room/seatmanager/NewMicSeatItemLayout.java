/*
 * Concrete seat item bound to NewMicSeatItemBinding; each abstract view getter of
 * BaseSeatItemLayout returns one bound child view, and the layout id that the base constructor
 * inflates is fixed.
 */
package com.valletro.zalrivo.room.seatmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import core.base.app.databinding.NewMicSeatItemBinding;

import com.valletro.zalrivo.room.view.MoGradualChangeTextView;
import com.valletro.common.widgets.AvatarView;
import com.valletro.common.widgets.SiLottieAnimationView;

public final class NewMicSeatItemLayout  extends BaseSeatItemLayout<NewMicSeatItemBinding> {

    /**
     * Runs inside the base constructor before this class is initialised, so it returns a constant.
     */
    @Override
    public int getLayoutId() {
        return 2131493047;
    }

    @NonNull
    @Override
    public ImageView getEmojiView() {
        return getDataBind().seatEmojiView;
    }

    @NonNull
    @Override
    public AvatarView getHeadView() {
        return getDataBind().seatHeadView;
    }

    @NonNull
    @Override
    public ImageView getNoGuestView() {
        return getDataBind().seatNoGuestBtn;
    }

    @NonNull
    @Override
    public TextView getOwnerView() {
        return getDataBind().seatOwnerTv;
    }

    @NonNull
    @Override
    public ImageView getSeatVoiceView() {
        return getDataBind().seatVoiceIv;
    }

    @NonNull
    @Override
    public MoGradualChangeTextView getUserNameView() {
        return getDataBind().tvName;
    }

    @NonNull
    @Override
    public SiLottieAnimationView getVoiceAnimationView() {
        return getDataBind().seatSpeakSdv;
    }

    /**
     * Layout inflation from XML calls this two-argument form; defStyleAttr is passed as 0.
     */
    public NewMicSeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
