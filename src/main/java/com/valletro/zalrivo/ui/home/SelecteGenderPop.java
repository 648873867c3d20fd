/*
 * Shows a full-screen popup where the user picks which gender the home list shows: girls, boys or
 * no filter. A tap on one of the three rows marks that row and, when the choice differs from
 * selectedGender, stores the new code through PreferencesManager and fires the GenderCallback,
 * then closes the popup. Closes started from this class go through the overridden dismiss, which
 * slides the bottom panel out and calls realDismiss only when that animation ends. Row taps and
 * the blank area also report click events for analytics.
 */
package com.valletro.zalrivo.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.widget.InterceptPopupWindow;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class SelecteGenderPop extends InterceptPopupWindow implements View.OnClickListener {
    /**
     * Lets the owner react after a new gender has been saved; it is called only when the tapped
     * choice differs from selectedGender.
     */
    public interface GenderCallback{
        void  callback();
    }
    /**
     * Gender codes written to PreferencesManager and compared with selectedGender: 1 for boys, 2
     * for girls, 0 for no filter.
     */
    private final int boyGender = 1;
    private final int girlGender = 2;
    private final int allGender = 0;
    /**
     * This class only reads this value; with the default 0, a tap on the all row saves nothing and
     * skips the callback.
     */
    int selectedGender = 0;
    private View rootView;
    private LinearLayout girlLayout;
    private LinearLayout boyLayout;
    private LinearLayout allLayout;
    private ImageView girlIcon;
    private ImageView boyIcon;
    private ImageView allIcon;
    private TextView girlText;
    private TextView boyText;
    private TextView allText;
    private View blankView;
    RelativeLayout bottomLayout;
    Activity activity;
    GenderCallback listener;
    /**
     * dismissIntercepted decides whether onInterceptDismiss claims a dismiss and goes back to
     * false on each dismiss; dismissing blocks a second hide animation once one has started.
     */
    Boolean dismissIntercepted = false;
    Boolean dismissing = false;
    /**
     * When true, an intercepted dismiss still starts the animated close.
     */
    private Boolean dismissOnIntercept = true;

    public SelecteGenderPop(Activity context) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.home_selected_gender, null);
        this.activity = context;
        setContentView(rootView);
        // Full-screen size plus disabled clipping let the window extend over the whole screen and
        // past its bounds.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Focusable and outside-touchable let back presses and outside touches reach the popup's
        // dismiss handling.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setClippingEnabled(false);
        update();
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.girlLayout = rootView.findViewById(R.id.girl_layout);
        this.boyLayout = rootView.findViewById(R.id.boy_layout);
        this.allLayout = rootView.findViewById(R.id.all_layout);
        this.girlIcon = rootView.findViewById(R.id.girl_iv);
        this.boyIcon = rootView.findViewById(R.id.boy_iv);
        this.allIcon = rootView.findViewById(R.id.all_iv);
        this.girlText = rootView.findViewById(R.id.girl_selected_tv);
        this.boyText = rootView.findViewById(R.id.boy_selected_tv);
        this.allText = rootView.findViewById(R.id.all_selected_tv);
        this.bottomLayout = rootView.findViewById(R.id.rlBottom);
        this.blankView = rootView.findViewById(R.id.viewBlank);
        girlLayout.setOnClickListener(this);
        boyLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        // The blank view closes the popup with the same animation as a row tap.
        blankView.setOnClickListener(v -> onBlankClick(v));
        SelecteGenderPop pop = this;
        // Each dismiss clears dismissIntercepted, so an intercept set during one showing does not
        // carry over to the next.
        setOnDismissListener(pop::resetIntercept);
        setOnInterceptDismiss(pop::onInterceptDismiss);
    }

    private void onBlankClick(View v) {
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetIntercept() {
        dismissIntercepted = false;
    }

    /**
     * Hook given to InterceptPopupWindow: when dismissIntercepted is set it returns true, first
     * starting the animated close if dismissOnIntercept allows; otherwise it returns false.
     */
    private boolean onInterceptDismiss() {
        if (dismissIntercepted) {
            if (dismissOnIntercept) {
                dismiss();
            }
            return true;
        }
        return false;
    }
    /**
     * 覆盖父类dismiss方法, 先播放底部布局的隐藏动画, 动画结束后再真正关闭
     */
    @Override
    public void dismiss() {
        // Repeated calls while the hide animation runs return here, so a blank tap plus a layout
        // tap cannot start two animations. The home page clears the flag each time it shows the
        // popup again.
        if(dismissing){
            return;
        }
        dismissing = true;
        // Only bottomLayout is animated; the window stays on screen until the animation finishes.
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_popup_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing the window here, rather than in dismiss, keeps it visible while the
                // panel slides out.
                realDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomLayout.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Each row follows the same order: track, mark only that row, save and notify only if the
        // choice changed, then close. For example, with selectedGender 2 a girl tap just updates
        // the marks and closes, while a boy tap stores 1 and calls listener.callback().
        if(v == this.girlLayout){
            trackElementClick("只看女生");
            this.setGirlSelected(true);
            this.setBoySelected(false);
            this.setAllSelected(false);
            if(selectedGender != girlGender){
                PreferencesManager.getInstance().setHomeGender(girlGender);
                // listener has to be assigned before a tap that changes the gender, as it is
                // called without a null check.
                listener.callback();
            }
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }else if (v == this.boyLayout){
            trackElementClick("只看男生");
            this.setGirlSelected(false);
            this.setBoySelected(true);
            this.setAllSelected(false);
            if(selectedGender != boyGender){
                PreferencesManager.getInstance().setHomeGender(boyGender);
                listener.callback();
            }
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }else if (v == this.allLayout){
            trackElementClick("性别不限");
            this.setGirlSelected(false);
            this.setBoySelected(false);
            this.setAllSelected(true);
            if(selectedGender != allGender){
                PreferencesManager.getInstance().setHomeGender(allGender);
                listener.callback();
            }
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }else{
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Sends a click event under a fixed event id, with the row label as element_name.
     */
    private static void trackElementClick(String name){
        HashMap<String, String> params = new HashMap<>();
        params.put("element_name",name);
        AppEventTrack.getInstance().trackClick("5.1.3.1.24",params );
    }


    /**
     * A selected row shows its icon and the accent text color. An unselected row hides the icon
     * with INVISIBLE, which keeps its space so the row does not shift.
     */
    void setGirlSelected(boolean select){
        if(select){
            this.girlIcon.setVisibility(View.VISIBLE);
            this.girlText.setTextColor(ConfigUtil.application.getResources().getColor(R.color.color_8C75FF));
        }else{
            this.girlIcon.setVisibility(View.INVISIBLE);
            this.girlText.setTextColor(ConfigUtil.application.getResources().getColor(R.color.color_black_p80));
        }
    }

    void setBoySelected(boolean select){
        if(select){
            this.boyIcon.setVisibility(View.VISIBLE);
            this.boyText.setTextColor(ConfigUtil.application.getResources().getColor(R.color.color_8C75FF));
        }else{
            this.boyIcon.setVisibility(View.INVISIBLE);
            this.boyText.setTextColor(ConfigUtil.application.getResources().getColor(R.color.color_black_p80));
        }
    }

    void setAllSelected(boolean select){
        if(select){
            this.allIcon.setVisibility(View.VISIBLE);
            this.allText.setTextColor(ConfigUtil.application.getResources().getColor(R.color.color_8C75FF));
        }else{
            this.allIcon.setVisibility(View.INVISIBLE);
            this.allText.setTextColor(ConfigUtil.application.getResources().getColor(R.color.color_black_p80));
        }
    }
}
