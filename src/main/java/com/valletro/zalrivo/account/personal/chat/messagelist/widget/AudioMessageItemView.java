/*
 * Renders a voice message row inside the chat list. On each bind it fills the duration label,
 * widens a spacer in proportion to the duration, shows an unread marker, and sets the Lottie wave
 * animation to play or to rest on its first frame. The animation state and its tint are applied
 * inside a posted Runnable, so they run on a later pass of the UI thread's queue rather than
 * during the bind call. Child views are looked up through findChildView, which caches each lookup
 * by id in a lazily created map.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.AudioMessageCallback;
import com.xiaomi.gamecenter.sdk.LottieProperties;

import java.util.HashMap;

/**
 * 音频
 */
public final class AudioMessageItemView extends UserMessageItemView {
    /**
     * Id-to-view cache filled by findChildView; it is separate from the map kept by
     * MessageItemView, because this class overrides the lookup.
     */
    private HashMap viewCache;

    public AudioMessageItemView(Context context) {
        this(context, null, 0);
    }

    public AudioMessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getSubChildLayoutId() {
        return R.layout.layout_message_item_audio;
    }

    /**
     * Visibility of the duration label and read marker is set in both branches, so nothing from an
     * earlier bind of this same view stays on screen.
     */
    @Override
    protected final void bindSubChild(final MessageListItem item) {
        setSelected(item.isSelf);
        Long contentLength = item.message.getContentLength();
        // A null length counts as 0. Integer division by 1000 truncates, so 2500 gives 2, and any
        // value under 1000 gives 0, which hides the label below.
        long duration2 = (contentLength != null ? (long) contentLength.longValue() : 0) / 1000;
        if (duration2 <= 0) {
            TextView tvAudioDuration = (TextView) findChildView(R.id.tvAudioDuration);
            // 4 is View.INVISIBLE, so the label keeps its space in the layout but shows nothing.
            tvAudioDuration.setVisibility(4);
        } else {
            TextView tvAudioDuration2 = (TextView) findChildView(R.id.tvAudioDuration);
            // 0 is View.VISIBLE; it is needed to undo an INVISIBLE left by a previous bind.
            tvAudioDuration2.setVisibility(0);
            TextView tvAudioDuration3 = (TextView) findChildView(R.id.tvAudioDuration);
            // The seconds value is passed to the duration_format resource as a string argument.
            tvAudioDuration3.setText(getContext().getString(R.string.duration_format, new Object[]{String.valueOf(duration2)}));
        }
        Space ivDuration = (Space) findChildView(R.id.ivDuration);
        Space ivDuration2 = (Space) findChildView(R.id.ivDuration);
        ViewGroup.LayoutParams layoutParams = ivDuration2.getLayoutParams();
        // The spacer grows linearly at 100 dp per 60 units with no cap: 30 gives 50 dp, 90 gives
        // 150 dp and 0 gives zero width. dpToPx converts the result to pixels.
        layoutParams.width = DensityUtil.dpToPx(((float) duration2) / 60.0f * 100.0f);
        ivDuration.setLayoutParams(layoutParams);
        ImageView ivReadState = (ImageView) findChildView(R.id.ivReadState);
        Boolean read = item.message.getRead();
        // 8 is View.GONE, so the marker disappears for read messages and is shown (0) otherwise.
        ivReadState.setVisibility(read.booleanValue() ? 8 : 0);
        // Work queued with post runs on the UI thread after this method returns, and it reads
        // item.isPlaying and item.isSelf at that later moment.
        post(new Runnable() {
            @Override
            public final void run() {
                if (item.isPlaying) {
                    ((LottieAnimationView) findChildView(R.id.lvAudio)).playAnimation();
                } else {
                    ((LottieAnimationView) findChildView(R.id.lvAudio)).pauseAnimation();
                    LottieAnimationView lvAudio = (LottieAnimationView) findChildView(R.id.lvAudio);
                    // Pausing alone would freeze the wave mid-frame, so frame 0 returns an idle
                    // row to the animation's start.
                    lvAudio.setFrame(0);
                }
                AudioMessageItemView audioView = AudioMessageItemView.this;
                LottieAnimationView lvAudio2 = (LottieAnimationView) audioView.findChildView(R.id.lvAudio);
                // Own messages get a white tint and others get #AB7FD2; the tint is reapplied on
                // every bind.
                changeColorFilter(audioView, lvAudio2, item.isSelf ? "#FFFFFF" : "#AB7FD2");
            }
        });
        Object callback = item.callback;
        // A callback of any other type, including null, becomes null here, and then no click
        // listener is installed.
        AudioMessageCallback audioCallback = (AudioMessageCallback) (!(callback instanceof AudioMessageCallback) ? null : callback);
        if (audioCallback != null) {
            ((LinearLayout) findChildView(R.id.layoutChild)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The click only reports the tapped view to the SensorsData tracking helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public final View findChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Ids are boxed to Integer keys. A null from findViewById is stored as well, but because
        // get then returns null, the search is simply repeated on the next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Applies one solid color filter to every layer, because the "**" key path matches any depth
     * of the composition. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    public static final void changeColorFilter(AudioMessageItemView audioView, LottieAnimationView lottieAnimationView, String color) {
        SimpleColorFilter simpleColorFilter = new SimpleColorFilter(Color.parseColor(color));
        KeyPath keyPath = new KeyPath(new String[]{"**"});
        LottieValueCallback lottieValueCallback = new LottieValueCallback(simpleColorFilter);
        lottieAnimationView.addValueCallback(keyPath, LottieProperties.COLOR_FILTER, lottieValueCallback);
    }
}
