// Stand-in for the NetEase quick-login SDK (not served): the look of its one-tap screen. The
// stand-in shows no such screen; the builder keeps the values it is given.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores each setting in a map under a key named after its setter, and a repeated call replaces
 * the earlier value; nothing reads these maps back. build ignores its context, and addCustomView
 * keeps only the view under its id, so a repeated id replaces the earlier view and positionType
 * and listener are dropped. The NetEase SDK's own config lays out its one-tap login screen from
 * these settings; this stub shows no such screen.
 */
public class UnifyUiConfig {
    private final Map<String, Object> values;
    private final Map<String, View> customViews;

    private UnifyUiConfig(Builder builder) {
        this.values = builder.values;
        this.customViews = builder.customViews;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final Map<String, View> customViews = new HashMap<>();

        public Builder setBackgroundImage(String value) {
            values.put("BackgroundImage", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.put("StatusBarColor", value);
            return this;
        }

        public Builder setStatusBarDarkColor(boolean value) {
            values.put("StatusBarDarkColor", value);
            return this;
        }

        public Builder setHideNavigation(boolean value) {
            values.put("HideNavigation", value);
            return this;
        }

        public Builder setNavigationHeight(int value) {
            values.put("NavigationHeight", value);
            return this;
        }

        public Builder setLogoIconName(String value) {
            values.put("LogoIconName", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("LogoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("LogoHeight", value);
            return this;
        }

        public Builder setLogoTopYOffset(int value) {
            values.put("LogoTopYOffset", value);
            return this;
        }

        public Builder setHideLogo(boolean value) {
            values.put("HideLogo", value);
            return this;
        }

        public Builder setMaskNumberColor(int value) {
            values.put("MaskNumberColor", value);
            return this;
        }

        public Builder setMaskNumberSize(int value) {
            values.put("MaskNumberSize", value);
            return this;
        }

        public Builder setMaskNumberTopYOffset(int value) {
            values.put("MaskNumberTopYOffset", value);
            return this;
        }

        public Builder setSloganSize(int value) {
            values.put("SloganSize", value);
            return this;
        }

        public Builder setSloganColor(int value) {
            values.put("SloganColor", value);
            return this;
        }

        public Builder setSloganTopYOffset(int value) {
            values.put("SloganTopYOffset", value);
            return this;
        }

        public Builder setLoginBtnText(String value) {
            values.put("LoginBtnText", value);
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            values.put("LoginBtnTextColor", value);
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            values.put("LoginBtnBackgroundRes", value);
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            values.put("LoginBtnWidth", value);
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            values.put("LoginBtnHeight", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            values.put("LoginBtnTextSize", value);
            return this;
        }

        public Builder setLoginBtnTopYOffset(int value) {
            values.put("LoginBtnTopYOffset", value);
            return this;
        }

        public Builder setPrivacyTextStart(String value) {
            values.put("PrivacyTextStart", value);
            return this;
        }

        public Builder setProtocolText(String value) {
            values.put("ProtocolText", value);
            return this;
        }

        public Builder setProtocolLink(String value) {
            values.put("ProtocolLink", value);
            return this;
        }

        public Builder setProtocol2Text(String value) {
            values.put("Protocol2Text", value);
            return this;
        }

        public Builder setProtocol2Link(String value) {
            values.put("Protocol2Link", value);
            return this;
        }

        public Builder setPrivacyTextEnd(String value) {
            values.put("PrivacyTextEnd", value);
            return this;
        }

        public Builder setPrivacyTextColor(int value) {
            values.put("PrivacyTextColor", value);
            return this;
        }

        public Builder setPrivacyProtocolColor(int value) {
            values.put("PrivacyProtocolColor", value);
            return this;
        }

        public Builder setHidePrivacyCheckBox(boolean value) {
            values.put("HidePrivacyCheckBox", value);
            return this;
        }

        public Builder setCheckBoxGravity(int value) {
            values.put("CheckBoxGravity", value);
            return this;
        }

        public Builder setPrivacyXOffset(int value) {
            values.put("PrivacyXOffset", value);
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            values.put("PrivacyMarginLeft", value);
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            values.put("PrivacyMarginRight", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            values.put("PrivacyState", value);
            return this;
        }

        public Builder setPrivacySize(int value) {
            values.put("PrivacySize", value);
            return this;
        }

        public Builder setPrivacyTopYOffset(int value) {
            values.put("PrivacyTopYOffset", value);
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            values.put("PrivacyTextGravityCenter", value);
            return this;
        }

        public Builder setCheckedImageName(String value) {
            values.put("CheckedImageName", value);
            return this;
        }

        public Builder setUnCheckedImageName(String value) {
            values.put("UnCheckedImageName", value);
            return this;
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            values.put("ClickEventListener", listener);
            return this;
        }

        public Builder setLoginListener(LoginListener listener) {
            values.put("LoginListener", listener);
            return this;
        }

        public Builder addCustomView(View view, String viewId, int positionType, Object listener) {
            customViews.put(viewId, view);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
