/*
 * Shows the seat-apply queue for one room, seat and mode. It fetches the list from
 * `SeatApplyRepository` on the network executor and handles the result on the main thread. There
 * it switches between the list, an empty page and a network-error page, and hands the users to
 * `ApplyListAdapter`. A load starts when the view is attached and on each refresh(), and a load
 * within one second of the last started request is dropped. Retry taps wait a second and reload
 * only if the view is still attached. setCallback must come before the negative button is tapped,
 * since that handler calls the callback without a null check.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import java.util.ArrayList;

public class ApplyListView extends FrameLayout {

    /**
     * Any mode other than `TYPE_NORMAL` maps to the provider queue wherever the queue type is
     * chosen.
     */
    public static int TYPE_NORMAL = 0x1;
    public static int TYPE_PROVIDER = 0x2;

    private int mode;

    private long roomId;

    private long seatId;

    private View emptyView;

    private RecyclerView recyclerView;

    private View optionView;

    public ApplyListAdapter adapter;

    private SeatRequestListPopWindow.SeatApplyListener callback;

    /**
     * Start time in milliseconds of the last request; for example a load at 5000 blocks one at
     * 5600 (600 < 1000) but allows one at 6000.
     */
    private long lastRequestTime = 0;

    private ImageView tipImage;
    private TextView tipView;

    public ApplyListView(Context context, int mode, long roomId, long seatId) {
        super(context);

        this.mode = mode;
        this.roomId = roomId;
        this.seatId = seatId;

        inflate(context, R.layout.layout_apply_list_page, this);

        emptyView = findViewById(R.id.layoutEmpty);
        recyclerView = findViewById(R.id.rvList);
        optionView = findViewById(R.id.layoutOption);
        tipImage = findViewById(R.id.apply_image);
        tipView = findViewById(R.id.apply_tip);

        optionView.findViewById(R.id.btnNegative).setOnClickListener(this::onNegativeClick);

        // The adapter gets the same queue type that loadData requests, so its accept and reject
        // callbacks name the queue that was shown.
        adapter = new ApplyListAdapter(mode == TYPE_NORMAL ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void onNegativeClick(View v) {
        callback.onQueueTypeSelected(mode == TYPE_NORMAL ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The page and its adapter share one listener, so row taps and page events reach the same
     * object.
     */
    public void setCallback(SeatRequestListPopWindow.SeatApplyListener callback) {
        this.callback = callback;
        adapter.callback = callback;
    }

    /**
     * Goes through the same throttle, so a refresh within a second of the previous request does
     * nothing.
     */
    public final void refresh() {
        loadData();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every attach starts a load, so removing and re-adding the view fetches the list again.
        loadData();
    }

    @SuppressLint("CheckResult")
    private void showNetworkError() {
        // Switches to the error page: the list and options are hidden, and the retry button is
        // shown with the spinner hidden.
        recyclerView.setVisibility(GONE);
        optionView.setVisibility(GONE);

        emptyView.setVisibility(VISIBLE);
        View btnRetry = emptyView.findViewById(R.id.tvRetry);
        ProgressBar pbLoading = emptyView.findViewById(R.id.pbLoading);
        btnRetry.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);

        tipImage.setBackgroundResource(R.drawable.netwrok_error_icon);
        tipView.setText(ConfigUtil.application.getString(R.string.network_error));

        // The tap swaps the button for the spinner and reloads after 1000 ms. That delay is at
        // least the throttle window measured from the request that failed, so the reload is not
        // dropped.
        btnRetry.setOnClickListener(v -> {
            btnRetry.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);

            postDelayed(() -> {
                reloadIfAttached();
            }, 1000);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void reloadIfAttached() {
        // The delayed retry can fire after the view has left the window; the reload is skipped
        // then.
        if (!isAttachedToWindow()) {
            return;
        }

        loadData();
    }

    @SuppressLint("CheckResult")
    private void loadData() {
        // Connectivity is checked before the throttle and does not touch `lastRequestTime`, so
        // going offline shows the error page on every call.
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            showNetworkError();
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastRequestTime < 1000) {
            return;
        }
        // The stamp is set before the request starts, so further calls are dropped even while the
        // first request is still running.
        lastRequestTime = now;

        // The blocking repository call runs on the network executor and the result is handled on
        // the main thread; thrown errors are only printed, leaving the page as it was.
        Single.create((SingleOnSubscribe<DataResult>) observer -> {
            Seat.ApplyListRsp applyListRsp = SeatApplyRepository.getApplyList(roomId, seatId,
                    mode == TYPE_NORMAL ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER);
            if (applyListRsp != null) {
                observer.onSuccess(DataResult.success(applyListRsp));
            } else {
                // A null response becomes a failure whose data is null; onRefresh then shows
                // the network error page.
                observer.onSuccess(DataResult.failure(""));
            }
        }).subscribeOn(Schedulers.from(AppExecutors.networkExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    onRefresh(dataResult);
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void onRefresh(DataResult rsp) {
        // A result that arrives after detaching is dropped without touching any views.
        if (!isAttachedToWindow()) {
            return;
        }

        // A failure result carries null data, which is treated the same as a lost connection.
        Seat.ApplyListRsp data = (Seat.ApplyListRsp) rsp.data;
        if (data == null) {
            showNetworkError();
            return;
        }

        // The empty page has neither the retry button nor the spinner visible; the retry listener
        // is still attached for when the button is shown.
        if (data.getUserInfosCount() <= 0) {
            recyclerView.setVisibility(GONE);
            optionView.setVisibility(GONE);

            emptyView.setVisibility(VISIBLE);
            View btnRetry = emptyView.findViewById(R.id.tvRetry);
            ProgressBar pbLoading = emptyView.findViewById(R.id.pbLoading);
            btnRetry.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);

            tipImage.setBackgroundResource(R.drawable.ic_no_apply);
            tipView.setText(ConfigUtil.application.getString(R.string.no_apply));

            btnRetry.setOnClickListener(v -> onEmptyRetryClick(btnRetry, pbLoading, v));
        } else {
            recyclerView.setVisibility(VISIBLE);
            optionView.setVisibility(VISIBLE);

            emptyView.setVisibility(GONE);
        }

        // The adapter list changes only on success with return code 0; otherwise the rows bound
        // earlier stay in place.
        if (rsp.success && data.getRetCode() == 0) {
            // Copying into a new list gives the adapter its own list rather than the response's
            // list.
            ArrayList<User.UserInfo> users = new ArrayList<>();
            users.addAll(data.getUserInfosList());
            adapter.users = users;
            if (adapter.callback != null) {
                // Reports the number of applicants to the listener whenever the list is replaced.
                adapter.callback.onUserIdSelected(users.size());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same spinner, delay and attached-only reload as the retry on the error page.
     */
    private void onEmptyRetryClick(View btnRetry, ProgressBar pbLoading, View v) {
        btnRetry.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);

        postDelayed(() -> {
            reloadIfAttached();
        }, 1000);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
