/*
 * Loads the user's subscriptions through the repository and turns the outcome into calls on the
 * view. The constructor registers itself with the view, so creating the presenter is what wires
 * the pair together. Each load turns the spinner on, then on success either passes the list on or,
 * for an empty list, shows a translated no-data message; a failure shows the same message. The
 * view's lifecycle drives it: subscribe starts a load and unsubscribe acts on the held
 * CompositeSubscription.
 */
package com.privonor.android.sdk.profile.managesubscriptions.subscriptionslist;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.xiaomi.gamecenter.sdk.ResultSubscriber;
import io.reactivex.schedulers.Schedulers;
import com.xiaomi.gamecenter.sdk.Subscription;
import com.privonor.android.sdk.data.model.sellable.XUserSubscription;
import com.privonor.android.sdk.data.model.utils.XUtils;
import com.privonor.android.sdk.data.source.PrivonorRepository;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI ({@link UserSubscriptionsFragment}), retrieves the data and updates the
 * UI as required.
 */
public class UserSubscriptionsPresenter implements UserSubscriptionsContract.Presenter {

    private static final String TAG = UserSubscriptionsPresenter.class.getSimpleName();

    private final PrivonorRepository mRepository;
    private final UserSubscriptionsContract.View mView;
    /**
     * Holds the subscription of the load in flight; unsubscribe calls the same method on it that
     * each load calls before starting.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Creates new instance of UserSubscriptionsPresenter
     * @param repository {@link PrivonorRepository} object
     * @param view {@link UserSubscriptionsContract.View} object
     */
    public UserSubscriptionsPresenter(PrivonorRepository repository,
                                      UserSubscriptionsContract.View view) {
        mRepository = repository;
        mView = view;
        // Registering here means the view has its presenter as soon as this constructor returns,
        // which a view that calls its presenter from lifecycle callbacks needs.
        mView.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadUserSubscriptions() {
        // The spinner is turned on before the request; onCompleted or onError turns it off again.
        mView.setLoadingIndicator(true);
        mSubscriptions.a();
        Subscription subscription = mRepository.loadUserSubscriptions()
                .b(Schedulers.d())
                .a(AndroidSchedulers.mainThread())
                .a(new ResultSubscriber<List<XUserSubscription>>() {
                    @Override
                    public void onCompleted() {
                        // The indicator is turned off on completion and after an error.
                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.setLoadingIndicator(false);
                        // The same "subscription_no_data" translation is used for a failure and
                        // for an empty list, so the view shows one message for both.
                        String errorText = (String) XUtils.getInstance().getTranslations().get("subscription_no_data");
                        mView.showNoData(errorText);
                    }

                    @Override
                    public void onNext(List<XUserSubscription> subscriptions) {
                        // The whole list is written to the debug log through its toString.
                        Log.d(TAG, "loadUserSubscriptions " + subscriptions.toString());
                        proceedSubscriptions(subscriptions);
                    }
                });

        mSubscriptions.a(subscription);
    }

    @Override
    public void openSubscriptionDetails(long subscriptionId) {
        mView.showSubscriptionDetailsUI(subscriptionId);
    }

    /**
     * An empty list is shown as the no-data message instead of an empty list; a non-empty list is
     * passed through unchanged.
     */
    private void proceedSubscriptions(List<XUserSubscription> subscriptions) {
        if (subscriptions.isEmpty()) {
            String errorText = (String) XUtils.getInstance().getTranslations().get("subscription_no_data");
            mView.showNoData(errorText);
        } else {
            mView.showUserSubscriptions(subscriptions);
        }
    }

    @Override
    public void subscribe() {
        loadUserSubscriptions();
    }

    @Override
    public void unsubscribe() {
        // Called from the view's onPause, so a load still running when the screen pauses is
        // handled the same way as one replaced by a newer load.
        mSubscriptions.a();
    }
}
