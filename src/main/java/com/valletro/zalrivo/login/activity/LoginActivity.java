/*
 * Runs the login screen. On start it either tries one-key login by prefetching the device's number
 * under a 3-second timeout, or shows the phone-and-code form directly. All button taps are handed
 * to ClickHandler by index. The activity owns the privacy checkbox's shake animator, which
 * ClickHandler builds through initShakeAnimator and starts, along with the view model flags that
 * onResume reads to decide whether to raise the keyboard. Screen size adaptation switches between
 * width and height according to the screen's aspect ratio.
 */
package com.valletro.zalrivo.login.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valletro.common.R;
import com.valletro.common.widgets.span.SpanTouchFixTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.jessyan.autosize.internal.CustomAdapt;

import modules.ext.kt.common.util.helper.ApiHelper;
import modules.main.app.databinding.ActivityLoginBinding;
import modules.main.app.login.ui.PrefetchNumberCallback;
import modules.main.app.login.ui.QuickLoginTimeoutRunnable;
import modules.main.app.login.ui.ShakeAnimatorUpdateListener;
import modules.main.common.util.KeyboardUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import modules.main.common.widget.span.ClickSpanMovementMethod;
import modules.support.kotlin.lazy.Lazies;

import org.json.JSONObject;

import tools.sdk.login.LoginSdkHelper;

@Route(path = "/app/login")
public final class LoginActivity extends BaseLoginActivity<ActivityLoginBinding> implements CustomAdapt {

    /**
     * Index 0 selects the send-code action in ClickHandler.
     */
    public static final int DEFAULT_MODE = 0;

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131492905;
    }

    /**
     * Lazy keeps a single Runnable, so every access to the task returns the same instance that
     * initListener posts.
     */
    public final Lazy timeoutTask = Lazies.lazy(new TimeoutTaskFactory());

    // Builds the runnable posted 3 s after the mobile number prefetch starts
    public final class TimeoutTaskFactory extends Lambda<Runnable> implements Function0<Runnable> {

        public TimeoutTaskFactory() {
            super(0);
        }

        @Override
        public Runnable invoke() {
            return new QuickLoginTimeoutRunnable(LoginActivity.this);
        }
    }

    /**
     * Stays null until the first rejected privacy tap, then is built once and reused for the life
     * of the activity.
     */
    public ObjectAnimator shakeAnimator;

    /**
     * Shakes the privacy checkbox for 1000 ms after a 100 ms delay. Scale dips to 0.6 at 250 ms,
     * grows to 1.5 and holds there from 500 to 750 ms, then returns to 1. Rotation flips between
     * -15 and 15 degrees every 100 ms and ends at 0, so the box is left in its normal pose.
     */
    public static final void initShakeAnimator(LoginActivity activity) {
        if (activity.shakeAnimator == null) {
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                    Keyframe.ofFloat(0f, 1.0f),
                    Keyframe.ofFloat(0.25f, 0.6f),
                    Keyframe.ofFloat(0.50f, 1.5f),
                    Keyframe.ofFloat(0.75f, 1.5f),
                    Keyframe.ofFloat(1.0f, 1.0f)
            );

            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                    Keyframe.ofFloat(0f, 1.0f),
                    Keyframe.ofFloat(0.25f, 0.6f),
                    Keyframe.ofFloat(0.50f, 1.5f),
                    Keyframe.ofFloat(0.75f, 1.5f),
                    Keyframe.ofFloat(1.0f, 1.0f)
            );

            PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.1f, -15f),
                    Keyframe.ofFloat(.2f, 15f),
                    Keyframe.ofFloat(.3f, -15f),
                    Keyframe.ofFloat(.4f, 15f),
                    Keyframe.ofFloat(.5f, -15f),
                    Keyframe.ofFloat(.6f, 15f),
                    Keyframe.ofFloat(.7f, -15f),
                    Keyframe.ofFloat(.8f, 15f),
                    Keyframe.ofFloat(.9f, -15f),
                    Keyframe.ofFloat(1f, 0f)
            );
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    activity.getBinding().cbPrivacy,
                    pvhScaleX, pvhScaleY, pvhRotation);
            scaleAnimator.setDuration(1000);
            scaleAnimator.setStartDelay(100L);
            scaleAnimator.addUpdateListener(ShakeAnimatorUpdateListener.INSTANCE);
            activity.shakeAnimator = scaleAnimator;
        }
    }

    /**
     * Static accessor that ClickHandler uses to reach the view binding.
     */
    public static final ActivityLoginBinding bindingOf(LoginActivity activity) {
        return activity.getBinding();
    }

    @Override
    public EditText getCodeEditText() {
        return getBinding().etCode;
    }

    @Override
    public TextView getSendCodeView() {
        return getBinding().tvCode;
    }

    @Override
    public TextView getLoginButton() {
        return getBinding().tvLogin;
    }

    @Override
    public EditText getPhoneEditText() {
        return getBinding().etPhone;
    }

    /**
     * Sets phoneLoginVisible, which onResume requires before it raises the keyboard, then reveals
     * the phone form and refreshes both buttons.
     */
    public final void initPrivacyText() {
        getViewModel().phoneLoginVisible.getAndSet(true);
        ViewGroup constraintLayout = getBinding().clPhoneLogin;
        constraintLayout.setVisibility(View.VISIBLE);
        updateSubmitButton();
        updateSendButton();
        String str = ToastUtils.getString(2131886233);
        String str2 = ToastUtils.getString(2131886237);
        String str3 = ToastUtils.getString(2131886234);
        // The spans cover only the second and third strings. With lengths 5, 4 and 4, the
        // agreement span runs from 5 to 9 and the privacy span from 9 to 13. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so neither span grows at its edges.
        SpannableStringBuilder spannableTv = new SpannableStringBuilder().append(str);
        int index = spannableTv.length();
        spannableTv.append(str2);
        spannableTv.setSpan(
                new UserAgreementSpan(ToastUtils.getColor(2131099701)),
                index, spannableTv.length(), 33);
        index = spannableTv.length();
        spannableTv.append(str3);
        spannableTv.setSpan(
                new PrivacySpan(ToastUtils.getColor(2131099701)),
                index, spannableTv.length(), 33);
        SpanTouchFixTextView spanTouchFixTextView = getBinding().tvPrivacy;
        // The movement method handles touches on the spans in this view and is set before the text
        // is applied.
        spanTouchFixTextView.setMovementMethodCompat((ClickSpanMovementMethod) ClickSpanMovementMethod.instance.getValue());
        TextView textView = getBinding().tvPrivacy;
        textView.setText(spannableTv);
    }

    // Tall screens (height / width >= 1.97) are adapted by width
    @Override
    public float getSizeInDp() {
        // The integer height is multiplied by 1.0f first to avoid integer division. A 2340 by 1080
        // screen gives 2.17, so the design is 360 dp by width; 1920 by 1080 gives 1.78, so it is
        // 780 dp by height.
        return ToastUtils.getScreenHeight() * 1.0f / ToastUtils.getScreenWidth() >= 1.97f ? 360 : 780;
    }

    @Override
    public boolean isBaseOnWidth() {
        // Uses the same ratio test as getSizeInDp, so the two agree on which side the size applies
        // to.
        return ToastUtils.getScreenHeight() * 1.0f / ToastUtils.getScreenWidth() >= 1.97f;
    }

    @Override
    public void initData(Bundle bundle) {
        // Each control gets its own ClickHandler whose index selects the action, so these indices
        // must match the branches in ClickHandler.invoke.
        super.initData(bundle);

        TextView textView = getBinding().tvCode;
        ApiHelper.setOnClickAction(textView, new ClickHandler(DEFAULT_MODE, this));

        TextView textView2 = getBinding().tvLogin;
        ApiHelper.setOnClickAction(textView2, new ClickHandler(1, this));

        ImageView imageView = getBinding().ivLoginOneKey;
        ApiHelper.setOnClickAction(imageView, new ClickHandler(2, this));

        ImageView imageView2 = getBinding().ivLoginWechat;
        ApiHelper.setOnClickAction(imageView2, new ClickHandler(3, this));

        ImageView imageView3 = getBinding().ivLoginQq;
        ApiHelper.setOnClickAction(imageView3, new ClickHandler(4, this));

    }

    @Override
    public void initView(Bundle bundle) {
        LoginSdkHelper.init();
    }

    @Override
    public void initListener(Bundle bundle) {
        // The quick-login flag counts as true when nothing is stored. In that case the loading
        // view is shown, the prefetch starts and the timeout task is posted for 3000 ms, and
        // PrefetchNumberCallback and that task decide what follows.
        if (ApiHelper.getBoolean("mmkv_key_allow_quick_login", true)) {
            showLoading(false);
            LoginSdkHelper.getQuickLogin().prefetchMobileNumber(new PrefetchNumberCallback(this));
            getHandler().postDelayed((Runnable) this.timeoutTask.getValue(), 3000L);
        } else {
            initPrivacyText();
        }
        // "login_show" is tracked with empty properties each time this method runs.
        JSONObject obj = new JSONObject();
        String str = "login_show";
        if (!TextUtils.isEmpty(str)) {
            try {
                SensorsDataAPI.sharedInstance().track(str, obj);
                c0.a.a.d.a("神策打点：tips:%s,properties:%s", str, obj);
            } catch (Exception ignored) {

            }
        }
    }

    // Sends the app to the home screen instead of leaving the login page
    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished. The home intent moves the user out
        // while the login screen stays in place.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory("android.intent.category.HOME");

        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the toast is shown, so the toast appears only while the
        // stored value is still true or absent.
        if (ApiHelper.getBoolean("mmkv_key_login_user_agreement_toast", true)) {
            ApiHelper.putBoolean("mmkv_key_login_user_agreement_toast", false);
            ToastUtils.showCustomToast(getString(2131886479), R
                    .layout.layout_custom_toast, true, true);
        }
        // The keyboard is raised only when the phone form is showing and neither a phone nor a
        // third-party login has started. It is posted on the phone field with a 50 ms delay.
        if (getViewModel().phoneLoginVisible.get() && !getViewModel().phoneLoginStarted
                .get() && !getViewModel().thirdPartyLoginStarted.get()) {
            getBinding().etPhone.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    KeyboardUtils.showKeyboard(LoginActivity.bindingOf(LoginActivity.this).etPhone);
                }
            }, 50L);
        }
    }
}
