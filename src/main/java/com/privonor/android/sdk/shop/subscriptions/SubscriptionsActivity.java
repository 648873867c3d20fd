/*
 * Hosts the shop's subscription plan list: it reads an optional plan id and external plan id from
 * the launch intent, builds the fragment and a presenter for it, and places the fragment into the
 * container view of a shared container layout.
 */
package com.privonor.android.sdk.shop.subscriptions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.privonor.android.sdk.BaseActivity;
import com.privonor.android.sdk.Injection;
import com.privonor.android.sdk.data.model.utils.XUtils;
import com.privonor.android.sdk.util.ResourceUtils;

/**
 * An activity for displaying inner fragment in the shop (all subscription plans).
 * Contains one fragment: {@link SubscriptionsFragment}
 */
public class SubscriptionsActivity extends BaseActivity {

    /**
     * Keys for the intent extras read in onCreate.
     */
    public static final String ARG_PLAN_ID = "arg_plan_id";
    public static final String ARG_PLAN_EXT_ID = "arg_plan_ext_id";

    @Override
    public void setTitle() {
        String title = XUtils.getInstance().getTranslation("subscription_page_title");
        setTitle(XUtils.getInstance().getTranslation(title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.readLayout(this, "privonor_activity_container"));

        long planId;
        String planExtId;
        // Without any extras the ids fall back to zero and an empty string; with extras but a
        // missing key, getLong gives zero and getString gives null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            planId = getIntent().getExtras().getLong(ARG_PLAN_ID);
            planExtId = getIntent().getExtras().getString(ARG_PLAN_EXT_ID);
        } else {
            planId = 0;
            planExtId = "";
        }

        SubscriptionsFragment fragment = SubscriptionsFragment.newInstance();
        // The presenter instance is not kept by this activity; it receives the repository, the
        // fragment and both plan ids.
        new SubscriptionsPresenter(Injection.providePrivonorRepository(), fragment, planId, planExtId);

        displayFragment(ResourceUtils.readId(this, "container"), fragment);
    }

    @Override
    public void displayFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager()
                .a()
                .b(containerId, fragment, null)
                .c();
    }
}
