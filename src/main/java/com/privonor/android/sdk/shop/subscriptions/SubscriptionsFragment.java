/*
 * Shows the shop's subscription plans in a pull-to-refresh list and turns a tap on a plan into a
 * call to IntentHelper.openSavedMethods carrying that plan's id. The presenter must be injected
 * through setPresenter before onResume, which starts it; onPause stops it. The presenter feeds the
 * list through showSubscriptions and toggles the spinner through setLoadingIndicator. Lifecycle
 * events are also reported to an analytics helper.
 */
package com.privonor.android.sdk.shop.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privonor.android.sdk.data.model.sellable.XSubscription;
import com.privonor.android.sdk.util.IntentHelper;
import com.privonor.android.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for showing a list of subscription plans
 */
public class SubscriptionsFragment extends Fragment implements SubscriptionsContract.View {

    private SubscriptionsAdapter mSubscriptionsAdapter;
    private SubscriptionsContract.Presenter mPresenter;
    private TextView mTvNoData;

    /**
     * Only the string plan id is used, sent under the update_package_id key together with the
     * fragment's activity and a true flag; the adapter fills the other three arguments with fixed
     * values.
     */
    SubscriptionsAdapter.SubscriptionsListener mSubscriptionsListener = new SubscriptionsAdapter.SubscriptionsListener() {
        @Override
        public void onSubscriptionSelected(String planId, int type, long planIdLong, String planExtId) {
            HashMap<String, Object> args = new HashMap<>(4);
            args.put("update_package_id", planId);
            IntentHelper.openSavedMethods(SubscriptionsFragment.this.getActivity(), true, args);
        }
    };

    public SubscriptionsFragment() {
    }

    public static SubscriptionsFragment newInstance() {
        return new SubscriptionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment with an empty list, so each onCreateView can attach the same
        // adapter to its new RecyclerView.
        mSubscriptionsAdapter = new SubscriptionsAdapter(getActivity(), new ArrayList<XSubscription>(), mSubscriptionsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs setPresenter to have run, as SubscriptionsActivity does before adding the
        // fragment; the presenter is asked to start on every resume.
        mPresenter.subscribe();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.readLayout(getContext(), "privonor_fragment_list"), container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ResourceUtils.readId(getContext(), "recyclerView"));
        recyclerView.setAdapter(mSubscriptionsAdapter);

        mTvNoData = (TextView) rootView.findViewById(ResourceUtils.readId(getContext(), "tvNoData"));

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceUtils.readId(getContext(), "swipeRefreshLayout"));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), ResourceUtils.readColor(getContext(), "privonor_purple_m")));
        // A pull gesture asks the presenter to reload through loadData rather than subscribe.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void onRefresh() {
                mPresenter.loadData();
            }
        });

        return rootView;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // The presenter can call this while no view exists, so the lookup below is skipped then.
        if (getView() == null) {
            return;
        }
        // No field keeps the refresh layout, so it is found again from the current root view.
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(ResourceUtils.readId(getContext(), "swipeRefreshLayout"));

        // Make sure setRefreshing() is called after the layout is done with everything else.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    @Override
    public void showSubscriptions(List<XSubscription> subscriptions) {
        // The new list replaces the adapter's data by reference and redraws every row.
        mSubscriptionsAdapter.replaceData(subscriptions);
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void setPresenter(SubscriptionsContract.Presenter presenter) {
        // Stored for the resume, pause and refresh callbacks, which all call it without a null
        // check.
        mPresenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
