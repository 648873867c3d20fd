/*
 * Shows a full-screen bottom sheet of text options, built once from layout_chooser_popup in the
 * constructor, with a cancel button and a tappable blank area. Callers fill it with setOptions or
 * setOptionsWithColor and then call show with any anchor view. Option taps pass their index to the
 * OptionClickListener. Cancel, blank-area taps and the intercept callback all run dismiss and then
 * the cancel listener. dismiss plays a hide animation and closes the window only when it ends,
 * while the isShowing and isDismissing flags keep show, dismiss and the intercept callback in
 * step.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AppSelectionPopupWindow {

    // Attributes
    private Context context;
    /**
     * Holds the option buttons. createPopup sets it, and setOptionsWithColor, show and dismiss all
     * use it, so it must exist before any of them runs.
     */
    private LinearLayout container;
    private View blank;
    private android.view.View.OnClickListener onCancelClick;
    private InterceptPopupWindow mPopupWindow;
    /**
     * Read by the intercept callback; when false, that callback still returns true but neither
     * dismisses nor calls the cancel listener.
     */
    private Boolean isAllowCancel = true;
    /**
     * Set by show and cleared only by the window's dismiss listener, so it stays true while the
     * hide animation is still running.
     */
    private Boolean isShowing = false;
    /**
     * Guards dismiss against starting a second hide animation; show resets it.
     */
    private Boolean isDismissing = false;

    public AppSelectionPopupWindow(Context context) {
        this.context = context;
        this.mPopupWindow = createPopup(context);
    }

    public void setOnCancelClick(View.OnClickListener onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    /**
     * Returns null when context is null, leaving container and blank unset.
     */
    private InterceptPopupWindow createPopup(Context context) {
        if (context == null)
            return null;

        final InterceptPopupWindow mPopupWindow;

        // Attach the view
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_chooser_popup, null);
        TextView btnOption = (TextView) mainView.findViewById(R.id.btnOption);
        container = (LinearLayout) mainView.findViewById(R.id.layoutOptionContainer);

        // Dismisses first and then notifies the cancel listener with the tapped view.
        btnOption.setOnClickListener(v -> {
            dismiss();
            if (onCancelClick != null)
                onCancelClick.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        blank = mainView.findViewById(R.id.viewBlank);
        blank.setOnClickListener(v -> {
            dismiss();
            if (onCancelClick != null)
                onCancelClick.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mainView.setFocusable(true);

        // Setup the popup window
        mPopupWindow = new InterceptPopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // This listener is the only place isShowing goes back to false.
        mPopupWindow.setOnDismissListener(() -> isShowing = false);
        // While showing, the callback returns true and cancels only if isAllowCancel is true. When
        // not showing, it returns false.
        mPopupWindow.setOnInterceptDismiss(() -> {
            if (isShowing) {
                if (isAllowCancel) {
                    dismiss();
                    // Passes container because no clicked view exists on this path.
                    if (onCancelClick != null)
                        onCancelClick.onClick(container);
                }

                return true;
            } else {
                return false;
            }
        });

        this.mPopupWindow = mPopupWindow;
        return mPopupWindow;
    }

    public void setOptions(String[] options, OptionClickListener onItemClick) {
        // An empty array returns without touching the current buttons; a null array throws.
        if (options.length <= 0)
            return;

        // Set all the items to be black
        Integer[] colors = new Integer[options.length];
        for (int i = 0; i < options.length; i++)
            colors[i] = ContextCompat.getColor(context, R.color.color_black_p80);

        // Call the overloaded method
        this.setOptionsWithColor(options, colors, onItemClick);
    }

    public void setOptionsWithColor(String[] options, Integer[] colors, OptionClickListener onItemClick) {
        // Colors must match options one for one, or nothing changes. Otherwise every child except
        // the last is removed, so the layout's final view stays at the bottom and only old option
        // buttons go.
        if (options.length <= 0 || colors.length != options.length)
            return;

        // Reset the buttons
        if (container.getChildCount() > 1)
            for (int i = container.getChildCount() - 2; i >= 0; i--)
                container.removeViewAt(i);

        // 16 dp converted to pixels and applied to all four sides of each button.
        int padding = DensityUtil.dpToPx(16f);

        // Create the options
        for (int index = options.length - 1; index >= 0; index--) {
            TextView button = new TextView(context);
            LinearLayout.LayoutParams lisLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            button.setGravity(Gravity.CENTER);
            button.setTextColor(colors[index]);
            button.setTextSize(20);
            button.setText(options[index]);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setPadding(padding, padding, padding, padding);

            // Copied into an effectively final local so the click lambda can capture the current
            // index.
            int finalIndex = index;
            button.setOnClickListener(v -> {
                onItemClick.OnOptionClick(finalIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Walking backwards and inserting at 0 keeps array order. For example, with options A,
            // B and a kept view X, B goes in first giving B, X, then A gives A, B, X.
            container.addView(button, 0, lisLayoutParams);
        }
    }

    // This method only returns true if this popup window can actually be seen
    public Boolean isShowing() {
        return isShowing;
    }

    public void show(View anchor) {
        if (mPopupWindow == null)
            return;

        // Cleared so a dismiss after this show animates again, even if an earlier one was cut
        // short.
        isDismissing = false;

        // The window is match-parent in both directions, so Gravity.BOTTOM with zero offsets
        // covers the screen from the anchor's window.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        // load the animation
        Animation animationSlide = AnimationUtils.loadAnimation(context, R.anim.anim_popup_show);

        // apply the animation
        container.setAnimation(animationSlide);

        isShowing = true;
    }

    public void dismiss() {
        if (mPopupWindow == null)
            return;

        // Calls made while the hide animation is running return here, so realDismiss is requested
        // once per show.
        if (isDismissing) return;
        isDismissing = true;

        // load the animation
        Animation animationSlide = AnimationUtils.loadAnimation(context, R.anim.anim_popup_hide);
        animationSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window closes only after the slide-out finishes, which keeps the animation
                // visible.
                mPopupWindow.realDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // apply the animation
        container.startAnimation(animationSlide);
    }

    public void dismissDirectly() {
        if (mPopupWindow != null) {
            // Skips the animation. Clearing mPopupWindow makes every later show or dismiss return
            // at once, so this instance cannot be shown again.
            mPopupWindow.realDismiss();
            mPopupWindow = null;
        }
    }

    // Interface
    public interface OptionClickListener {
        /**
         * index is the option's position in the array passed to setOptions or setOptionsWithColor.
         */
        void OnOptionClick(int index);
    }
}
