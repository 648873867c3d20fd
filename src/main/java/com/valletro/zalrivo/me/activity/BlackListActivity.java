/*
 * Lists the users the current user has blocked and lets each one be unblocked. initViews builds
 * the view model and adapter and attaches the adapter to the RecyclerView. initData wires the back
 * button, the block-list observer, the per-row unblock click and UnblockObserver; only then does
 * observeLinkedState request the list. Load results drive the adapter's empty view: an empty
 * layout after a successful load, or a retry layout after a failed one when no rows are shown.
 */
package com.valletro.zalrivo.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.xiaomi.gamecenter.sdk.ListToolbarBinding;
import app.core.main.me.adapter.BlackListAdapter;
import app.core.main.me.callback.UnblockObserver;
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import timber.log.Timber;

import com.zalrivo.model.pb.RelationC2S;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class BlackListActivity extends BaseViewDataActivity<ListToolbarBinding> {
    public static final int INITIAL_VALUE = 0;
    public long userId;
    /**
     * Constructed with new in initView, not taken from a ViewModelProvider, so a recreated
     * activity starts with a fresh model and loads again.
     */
    public UserRelationViewModel blackListViewModel;
    public BlackListAdapter adapter;

    /**
     * Holds the error layout with the retry link; it is inflated on the first failed load and
     * reused after.
     */
    public View emptyView;

    /**
     * Holds the layout shown for an empty list; it is inflated on the first successful load and
     * reused after.
     */
    public View headerView;

    /** Settings opens the blocked users' list. */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    public final void loadBlackList() {
        // zalrivo.relation.blacklist; the result arrives in the model's block list, which initData observes.
        blackListViewModel.getBlockList();
    }

    @Override
    protected void initViews() {
        initView(null);
        initListener(null);
    }

    /**
     * initData runs before observeLinkedState so the observers exist before the load is triggered.
     */
    @Override
    protected void initData() {
        initData(null);
        observeLinkedState(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    public void initData(Bundle bundle) {
        binding.toolBar.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        blackListViewModel.getBlockListLiveData().observe(this, new Observer<DataResult<? extends List<? extends RelationC2S.RelationUserInfo>>>() {
            @Override
            public void onChanged(DataResult<? extends List<? extends RelationC2S.RelationUserInfo>> dataResult) {
                DataResult<? extends List<? extends RelationC2S.RelationUserInfo>> dataResult2 = dataResult;
                // On success the empty layout is installed every time, so BaseQuickAdapter shows
                // it whenever the adapter has no rows. An empty result returns before setList,
                // leaving the adapter's current rows as they are.
                if (dataResult2.isSuccess()) {
                    List data = (List) dataResult2.getData();
                    BlackListAdapter listAdapter = adapter;
                    if (headerView == null) {
                        headerView = LayoutInflater.from(BlackListActivity.this).inflate(R.layout.layout_black_list_empty, null, false);
                    }

                    ((TextView) headerView.findViewById(R.id.tv_black_list_empty)).setText(R.string.black_list_empty);
                    listAdapter.setEmptyView(headerView);
                    if (data.size() == 0) {
                        return;
                    }
                    adapter.setList(data);
                    return;
                }
                // A failed load swaps in the error view only when nothing is listed, so rows from
                // an earlier load stay visible. The retry listener is set once, when the view is
                // first inflated.
                if (adapter.getData().size() == 0) {
                    BlackListAdapter listAdapter = adapter;

                    if (emptyView == null) {
                        emptyView = LayoutInflater.from(BlackListActivity.this).inflate(R.layout.layout_black_list_error, null, false);
                        emptyView.findViewById(R.id.tv_black_list_retry).setOnClickListener(view -> loadBlackList());
                    }

                    listAdapter.setEmptyView(emptyView);
                }
                // Any exception from the toast is swallowed, so the failure is still logged with
                // its code and message.
                try {
                    ToastUtils.show(dataResult2.getErrorMessage());
                } catch (Exception unused) {
                }
                Timber.w("刷新黑名单失败：code%d,msg%s", new Object[]{dataResult2.getCode(), dataResult2.getErrorMessage()});

            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int i) {
                if (view.getId() == R.id.tvUnblock) {
                    // getOrNull returns null for a position outside the adapter's data, so such a
                    // click does nothing; only the tvUnblock child reacts.
                    RelationC2S.RelationUserInfo info = CollectionsKt.getOrNull(adapter.getData(), i);
                    if (info != null) {
                        BlackListActivity.this.unblockUser(info.getUid());
                    }
                }
            }
        });
        blackListViewModel.getUnblockLiveData().observe(this, new UnblockObserver(this));
    }

    public void unblockUser(long targetUid) {
        Timber.w("\u53d6\u6d88\u62c9\u9ed1\uff0ctargetUid\uff1a%d", new Object[]{targetUid});
        // zalrivo.relation.unblock; each result names its user, and the one UnblockObserver that
        // initData set takes that user's row away.
        blackListViewModel.unblockUser(targetUid);
    }

    /**
     * initListener, run right after this in initViews, attaches the adapter created here.
     */
    public void initView(Bundle bundle) {
        userId = UserManager.getInstance().getCurrentUserId();
        blackListViewModel = new UserRelationViewModel();
        adapter = new BlackListAdapter(R.layout.item_black_list);
    }

    public void observeLinkedState(Bundle bundle) {
        // The list is loaded once the views and observers are in place.
        loadBlackList();
    }

    public void initListener(Bundle bundle) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }
}
