package com.valletro.zalrivo.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.common.user.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import app.core.main.databinding.ActivityBlackListBinding;
import app.core.main.me.adapter.BlackListAdapter;
import app.core.main.me.callback.RetryClickListener;
import app.core.main.me.callback.UnblockObserver;
import app.core.main.me.viewmodel.BlackListCallback;
import app.core.main.me.viewmodel.BlackListViewModel;
import app.core.main.me.viewmodel.UnblockCallback;
import app.kit.base.net.ext.util.Extensions;
import app.recycler.adapter.base.quick.BaseListAdapter;
import app.recycler.adapter.base.quick.listener.OnItemChildClickListener;
import log.core.Logger;

import com.zalrivo.model.pb.RelationC2S;
import com.valletro.zalrivo.common.model.DataResult;
import com.valletro.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shows the current user's blocked users and lets each one be unblocked from its row.
 */
public class BlackListActivity extends BaseActivity<ActivityBlackListBinding> {
    public static final int INITIAL_VALUE = 0;
    public long userId;
    public BlackListViewModel blackListViewModel;
    public BlackListAdapter adapter;

    public View emptyView;

    public View headerView;

    public final void loadBlackList() {
        BlackListViewModel viewModel = blackListViewModel;
        long uid = userId;
        MutableLiveData<DataResult<List<RelationC2S.RelationUserInfo>>> blackListData = viewModel.blackListData;
        // The result arrives in blackListData, which initData observes.
        Extensions.enqueue(Extensions.createRequest(RelationC2S.BlackListReq.newBuilder().setUid(uid).build(), "zalrivo.relation.blacklist", RelationC2S.BlackListRsp.PARSER), new BlackListCallback(viewModel, blackListData));
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131492897;
    }

    @Override
    public void initData(Bundle bundle) {
        Extensions.bindClick(mBinding.ivBack, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        // On success the list is replaced with the new data. On failure the list is kept, and the
        // retry view is shown only if nothing was loaded before.
        blackListViewModel.blackListData.observe(this, new Observer<DataResult<? extends List<? extends RelationC2S.RelationUserInfo>>>() {
            @Override
            public void onChanged(DataResult<? extends List<? extends RelationC2S.RelationUserInfo>> dataResult) {
                DataResult<? extends List<? extends RelationC2S.RelationUserInfo>> dataResult2 = dataResult;
                if (dataResult2.isSucceed()) {
                    List data = (List) dataResult2.getData();
                    BlackListAdapter listAdapter = adapter;
                    if (headerView == null) {
                        // The header view is created once and reused as the adapter's empty view,
                        // so an empty result shows the "no blocked users" text.
                        headerView = LayoutInflater.from(BlackListActivity.this).inflate(2131493041, null, false);
                    }

                    ((TextView) headerView.findViewById(2131296497)).setText(2131886299);
                    listAdapter.setEmptyView(headerView);
                    // An empty result returns before setList, so any rows from an earlier load
                    // stay in place.
                    if (data.size() == 0) {
                        return;
                    }
                    adapter.setList(data);
                    return;
                }
                if (adapter.data.size() == 0) {
                    BlackListAdapter listAdapter = adapter;

                    if (emptyView == null) {
                        emptyView = LayoutInflater.from(BlackListActivity.this).inflate(2131493042, null, false);
                        // The retry listener is bound only when the view is first created, so it
                        // is not bound again on later failures.
                        Extensions.bindClick((TextView) emptyView.findViewById(2131297464), new RetryClickListener(BlackListActivity.this));
                    }

                    listAdapter.setEmptyView(emptyView);
                }
                // Failures while showing the toast are ignored, so the log line below is still
                // written.
                try {
                    ToastUtils.show(dataResult2.getErrorMessage());
                } catch (Exception unused) {
                }
                Logger.d("刷新黑名单失败：code%d,msg%s", new Object[]{dataResult2.getRetCode(), dataResult2.getErrorMessage()});

            }
        });
        adapter.itemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseListAdapter<?, ?> baseAdapter, View view, int i) {
                if (view.getId() == 2131296688) {
                    // getOrNull guards against a position outside the current data, such as a
                    // click on a row that was just removed.
                    RelationC2S.RelationUserInfo info = CollectionsKt.getOrNull(adapter.data, i);
                    if (info != null) {
                        BlackListActivity.this.unblockUser(info.getUid());
                    }
                }
            }
        };
    }

    public void unblockUser(long targetUid) {
        BlackListViewModel viewModel = blackListViewModel;
        MutableLiveData dataResultMutableLiveData = new MutableLiveData();
        RelationC2S.UnBlockReq req = RelationC2S.UnBlockReq.newBuilder().setTargetUid(targetUid).setUid(userId).build();
        Logger.d("\u53d6\u6d88\u62c9\u9ed1\uff0ctargetUid\uff1a%d", new Object[]{targetUid});
        Extensions.enqueue(Extensions.createRequest(req, "zalrivo.relation.unblock", RelationC2S.UnBlockRsp.PARSER), new UnblockCallback(viewModel, dataResultMutableLiveData));
        // A new LiveData and observer are made for each unblock call, so results for different
        // targets do not mix.
        dataResultMutableLiveData.observe(this, new UnblockObserver(this, targetUid));
    }

    @Override
    public void initView(Bundle bundle) {
        userId = UserManager.Holder.INSTANCE.getUid();
        // The view model is created directly, not through ViewModelProvider, so it is not kept
        // across configuration changes.
        blackListViewModel = new BlackListViewModel();
        adapter = new BlackListAdapter(2131492997);
    }

    @Override
    public void observeLinkedState(Bundle bundle) {
        super.observeLinkedState(bundle);
        // The list is loaded after super has set up the linked state, each time this method runs.
        loadBlackList();
    }

    @Override
    public void initListener(Bundle bundle) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
    }
}
