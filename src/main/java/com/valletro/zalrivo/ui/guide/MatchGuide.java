/*
 * A horizontal LinearLayout that inflates a guide layout with two Lottie animation views and works
 * as a dismissible overlay. On construction it compares a stored version code with the app's
 * current version code. If none is stored or the two differ, it shows the second animation and
 * calls setMatchGuiderNext; otherwise it hides the whole view. Tapping either animation hides that
 * animation and the whole view, then reports the click to the analytics helper.
 */
package com.valletro.zalrivo.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import androidx.databinding.DataBindingUtil;
import com.xiaomi.gamecenter.sdk.LottieDualBinding;

public class MatchGuide extends LinearLayout {
    public LottieDualBinding binding;

    public MatchGuide(Context context) {
        super(context);
        initView(context);
    }

    public MatchGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view;
     * updateVisibility reads the binding, so it must run after inflation.
     */
    private void initView(Context context) {
        //使用viewDataBinding绑定xml并将layout添加到当前view中
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.match_guide_layout, this, true);
        binding.firstLottieView.setOnClickListener(this::onCloseClick);
        binding.secondLottieView.setOnClickListener(this::onNextClick);
        updateVisibility();
    }

    private void onCloseClick(View v) {
        binding.firstLottieView.setVisibility(GONE);
        setVisibility(GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onNextClick(View v) {
        binding.secondLottieView.setVisibility(GONE);
        setVisibility(GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateVisibility() {
        int versionCode = PreferencesManager.getInstance().getMatchGuiderNext();
        // For example, a stored 0 shows the second animation, while a stored value equal to the
        // current version code hides the whole guide instead.
        if (versionCode == 0 || versionCode != SystemUtil.getVersionCode(ConfigUtil.application)) {
            binding.secondLottieView.setVisibility(VISIBLE);
            PreferencesManager.getInstance().setMatchGuiderNext();
        } else {
            setVisibility(GONE);
        }
    }

    /** The first guide animation ("2.1"): shown on the match page's first page turn. */
    public boolean is2_1Visiable() {
        return binding.firstLottieView.getVisibility() == VISIBLE;
    }

    /**
     * Takes a View visibility constant and changes only the first animation, not this container.
     */
    public void set2_1Visiable(int visibility) {
        binding.firstLottieView.setVisibility(visibility);
    }

    /** The second guide animation ("2.2"), shown once per app version. */
    public boolean is2_2Visiable() {
        return binding.secondLottieView.getVisibility() == VISIBLE;
    }

    public void set2_2Visiable(int visibility) {
        binding.secondLottieView.setVisibility(visibility);
    }
}
