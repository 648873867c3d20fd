/*
 * Builds a vertical login panel: a white, rounded card holding a title and a binding button. A
 * visitor button is added only when variant is even and isOverseaPackage is true. Both buttons
 * report clicks to the single listener passed in. The parity of variant picks the title text and
 * whether the binding button ends the card with a bottom margin. Each button gets a normal and a
 * pressed background, handed to MiSelector.b as a pair, plus a left icon placed with explicit
 * bounds.
 */
package com.xiaomi.gamecenter.sdk.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;
import com.xiaomi.gamecenter.sdk.ui.MiSelector;
import com.xiaomi.gamecenter.sdk.ui.MiTextView;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

@Deprecated
public class LoginSelectBindingAccount extends LinearLayout{

    private MiTextView titleView;
    /**
     * Stays null unless the visitor branch at the end of the constructor runs.
     */
    private MiTextView visitorButton;
    private MiTextView bindingButton;
    private View.OnClickListener clickListener;
    /**
     * Only its parity matters; in Java, a negative odd value such as -3 gives -3 % 2 == -1, so it
     * gets the even title text but no visitor button.
     */
    private int variant;

    public LoginSelectBindingAccount(Context context, View.OnClickListener clickListener, int variant) {
        super(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height; the
        // params are RelativeLayout ones, which fit a RelativeLayout parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        this.clickListener = clickListener;
        this.variant = variant;

        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);

        int cornerRadius = MiLayout.b(4);
        // Only the inner card gets the white rounded background; the outer view has none.
        int color = Color.parseColor("#FFFFFF");
        GradientDrawable layoutDrawable = new GradientDrawable();
        layoutDrawable.setColor(color);
        layoutDrawable.setCornerRadius(cornerRadius);
        layout.setBackgroundDrawable(layoutDrawable);

        // Read once, so the margin choice and the visitor-button check below always agree.
        boolean isOverseaPackage = HyUtils.b();

        titleView = new MiTextView(getContext());
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        // Example: variant 3 gives 3 % 2 == 1 and text id 100002; variant 4 gives text id 100001.
        if (1 == this.variant%2) {
            titleView.setText(LanguageFactory.a(getContext(), 100002));
        } else {
            titleView.setText(LanguageFactory.a(getContext(), 100001));
        }
        LayoutParams params = new LayoutParams(-2, -2);
        params.topMargin = MiLayout.b(30);
        params.bottomMargin = MiLayout.b(20);
        layout.addView(titleView, params);

        // This radius is reused for all four button backgrounds.
        cornerRadius = MiLayout.b(15);
        GradientDrawable bindingNormalBg = new GradientDrawable();
        // Each button has a normal colour and a darker pressed colour: orange for binding, blue
        // for visitor.
        bindingNormalBg.setColor(0xFFFFA726);
        bindingNormalBg.setCornerRadius(cornerRadius);
        GradientDrawable bindingPressedBg = new GradientDrawable();
        bindingPressedBg.setColor(0xFFF57C00);
        bindingPressedBg.setCornerRadius(cornerRadius);
        GradientDrawable visitorNormalBg = new GradientDrawable();
        visitorNormalBg.setColor(0xFF738FFE);
        visitorNormalBg.setCornerRadius(cornerRadius);
        GradientDrawable visitorPressedBg = new GradientDrawable();
        visitorPressedBg.setColor(0xFF455EDE);
        visitorPressedBg.setCornerRadius(cornerRadius);

        params = new LayoutParams(MiLayout.b(380), MiLayout.b(85));
        params.topMargin = MiLayout.b(20);
        // When the visitor button follows, the binding button needs no bottom margin, because the
        // visitor button's 45 top and 55 bottom margins supply the spacing; otherwise the binding
        // button closes the card with a 55 bottom margin.
        if(this.variant%2 == 0 && isOverseaPackage) {
        	params.bottomMargin = MiLayout.b(0);
        }else{
        	params.bottomMargin = MiLayout.b(55);
        }
        bindingButton = new MiTextView(getContext(), this.clickListener);
        // The view's hashCode gives each button an id assigned at runtime instead of one taken
        // from resources.
        bindingButton.setId(bindingButton.hashCode());
        bindingButton.setText(LanguageFactory.a(getContext(), 100022));
        bindingButton.setTextColor(Color.WHITE);
        bindingButton.setTextSize(14);
        bindingButton.setBackgroundDrawable(MiSelector.b(bindingNormalBg, bindingPressedBg));
        bindingButton.setGravity(Gravity.CENTER);
        Drawable bindingImg = getResources().getDrawable(ResourceUtils.b(getContext(),
                "mio_login_third_account_mi_pure"));
        // setCompoundDrawables uses bounds as given, so they must be set first; they shift the
        // icon right by MiLayout.b(65) and keep its minimum size.
        bindingImg.setBounds(MiLayout.b(65),0,bindingImg.getMinimumWidth()+MiLayout.b(65),
                bindingImg.getMinimumHeight());
        bindingButton.setCompoundDrawables(bindingImg, null, null, null);

        layout.addView(bindingButton, params);

        // The visitor icon is loaded and sized even when the visitor button is never built.
        Drawable visitorImg = getResources().getDrawable(ResourceUtils.b(getContext(),
                "mio_login_third_account_visitor"));
        visitorImg.setBounds(MiLayout.b(65),0,visitorImg.getMinimumWidth()+MiLayout.b(65),
                visitorImg.getMinimumHeight());

        if (this.variant%2 == 0 && isOverseaPackage) {
            params = new LayoutParams(MiLayout.b(380), MiLayout.b(85));
            params.topMargin = MiLayout.b(45);
            params.bottomMargin = MiLayout.b(55);
            visitorButton = new MiTextView(getContext(), this.clickListener);
            visitorButton.setId(visitorButton.hashCode());
            visitorButton.setText(LanguageFactory.a(getContext(), 100005));
            visitorButton.setTextColor(Color.WHITE);
            visitorButton.setTextSize(14);
            visitorButton.setBackgroundDrawable(MiSelector.b(visitorNormalBg,
                    visitorPressedBg));
            visitorButton.setGravity(Gravity.CENTER);
            visitorButton.setCompoundDrawables(visitorImg, null, null, null);
            // Negative padding pulls the text closer to the icon by MiLayout.b(20).
            visitorButton.setCompoundDrawablePadding(-MiLayout.b(20));

            layout.addView(visitorButton, params);
        }

        // The card spans the full width of this view and takes the height of its content.
        addView(layout, new LayoutParams(-1, -2));
    }

}
