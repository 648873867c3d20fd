/*
 * Shows the user's subscriptions as a pull-to-refresh list and passes user actions to a presenter.
 * The presenter must be injected through setPresenter before onResume, which asks it to load;
 * onPause tells it to stop. The presenter calls back into setLoadingIndicator,
 * showUserSubscriptions, showNoData and showSubscriptionDetailsUI, which drive the refresh
 * spinner, the adapter, an empty-state text and navigation to a details screen. Lifecycle
 * callbacks are also forwarded to an analytics helper.
 */
package com.privonor.android.sdk.profile.managesubscriptions.subscriptionslist;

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
import com.privonor.android.sdk.data.model.sellable.XUserSubscription;
import com.privonor.android.sdk.util.IntentHelper;
import com.privonor.android.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for showing a list of user subscriptions
 */
public class UserSubscriptionsFragment extends Fragment
        implements UserSubscriptionsContract.View {

    private UserSubscriptionsContract.Presenter mPresenter;

    private UserSubscriptionsAdapter mAdapter;
    /**
     * A tap on a row's details button goes to the presenter, which answers by calling
     * showSubscriptionDetailsUI with the same id.
     */
    UserSubscriptionsAdapter.UserSubscriptionsListener mSubscriptionsListener = new UserSubscriptionsAdapter.UserSubscriptionsListener() {
        @Override
        public void onClickSubscription(long id) {
            mPresenter.openSubscriptionDetails(id);
        }
    };

    private TextView mTvNoData;

    public UserSubscriptionsFragment() {}

    public static UserSubscriptionsFragment newInstance() {
        return new UserSubscriptionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment with an empty list, so it outlives view
        // recreation and each onCreateView can attach the same instance; its rows come only from
        // replaceData.
        mAdapter = new UserSubscriptionsAdapter(getActivity(), new ArrayList<XUserSubscription>(), mSubscriptionsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume, not just on creation, fetches the list again each time the
        // fragment returns to the foreground; mPresenter is null here unless setPresenter ran
        // first.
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
        View rootView = inflater.inflate(ResourceUtils.readLayout(getContext(), "privonor_fragment_user_subscriptions"), container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ResourceUtils.readId(getContext(), "recyclerView"));
        // The adapter already exists from onCreate, which runs before onCreateView, so the list
        // may show rows from an earlier load right away.
        recyclerView.setAdapter(mAdapter);

        mTvNoData = (TextView) rootView.findViewById(ResourceUtils.readId(getContext(), "tvNoData"));

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceUtils.readId(getContext(), "swipeRefreshLayout"));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), ResourceUtils.readColor(getContext(), "privonor_purple_m")));
        // A pull gesture reloads through the presenter, which itself shows and hides the spinner
        // through setLoadingIndicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void onRefresh() {
                mPresenter.loadUserSubscriptions();
            }
        });

        return rootView;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // The presenter can call this while no view exists, for example after the view is
        // destroyed, so the lookup below is skipped then.
        if (getView() == null) {
            return;
        }
        // No field keeps the refresh layout, so it is found again from the current root view on
        // each call.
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
    public void showUserSubscriptions(List<XUserSubscription> subscriptions) {
        // The empty-state text is hidden first because an earlier empty or failed load may have
        // left it visible.
        mTvNoData.setVisibility(View.GONE);
        mAdapter.replaceData(subscriptions);
    }

    @Override
    public void showNoData(String text) {
        mTvNoData.setVisibility(View.VISIBLE);
        mTvNoData.setText(text);
        // The list is emptied too, so rows from an earlier successful load do not stay under the
        // message.
        mAdapter.replaceData(new ArrayList<XUserSubscription>());
    }

    @Override
    public void showSubscriptionDetailsUI(long subscriptionId) {
        IntentHelper.openUserSubscriptionDetails(getActivity(), subscriptionId);
    }

    @Override
    public void setPresenter(UserSubscriptionsContract.Presenter presenter) {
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
