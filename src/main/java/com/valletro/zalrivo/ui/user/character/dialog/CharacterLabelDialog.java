/*
 * Dialog for picking personality labels, with a vertical list of suggested tags and a horizontal
 * list of chosen labels. Both lists are fed by a CharacterLabelModel scoped to the host activity.
 * Each adapter's change callback pushes its new list into the other adapter, keeping the two in
 * step. On open it requests a page of tags and the user's saved tags. The change button requests
 * the next page, and confirm saves the chosen labels; on success it broadcasts a refresh and
 * closes.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Account;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 性格标签弹窗
 */
public class CharacterLabelDialog extends BaseDialogFragment implements View.OnClickListener {

    private CharacterLabelModel viewModel;
    private ImageView changeButton, confirmButton, closeButton;
    private RecyclerView normalLabelList, usersLabelList;
    private NormalLabelRvAdapter normalLabelAdapter;
    private UsersLabelRvAdapter usersLabelAdapter;
    /**
     * Last page number the server reported; starting at 0 makes the first request ask for page 1,
     * and each later request asks for page + 1.
     */
    private int page = 0;// 获取标签请求的页码

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.character_label_dialog_layout, container, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Size and outside-touch settings apply only on first creation, not when restored from
        // saved state.
        if (savedInstanceState == null) {
            setHeightPercent(0.8f);
            setWidthPercent(0.9f);
            setCanceledOnTouchOutside(false);
        }

        // The exposure event fires on every onCreate, including recreation.
        AppEventTrack.getInstance().trackExpose("5.1.6.1.4931", null);

    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        // The ViewModel comes from the host activity's scope, so it outlives this view. It and
        // both adapters, with their cross-listeners, are set up before the two requests, because
        // the result handlers write into those adapters.
        super.onViewCreated(v, savedInstanceState);

        // 初始化 ViewModel
        viewModel = ViewModelProviders.of(getActivity()).get(CharacterLabelModel.class);

        // 初始化控件
        changeButton = v.findViewById(R.id.change);
        confirmButton = v.findViewById(R.id.confirm);
        normalLabelList = v.findViewById(R.id.normal_label_list);
        usersLabelList = v.findViewById(R.id.user_label_list);
        closeButton = v.findViewById(R.id.label_close);

        // 设置监听器
        changeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 初始化普通标签列表
        normalLabelAdapter = new NormalLabelRvAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        normalLabelList.setLayoutManager(layoutManager);
        normalLabelList.setAdapter(normalLabelAdapter);
        // Changes reported by the suggestion list are copied into the chosen-labels list.
        normalLabelAdapter.changeListener = (newLabels) -> updateUsersLabels(newLabels);

        // 初始化用户标签列表
        usersLabelAdapter = new UsersLabelRvAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        usersLabelList.setLayoutManager(layoutManager2);
        usersLabelList.setAdapter(usersLabelAdapter);
        // Changes reported by the chosen-labels list become the suggestion list's selection.
        usersLabelAdapter.listener = (newLabels) -> updateNormalLabels(newLabels);

        // 请求标签数据
        loadTags();

        // 获取用户的标签数据
        viewModel.getUserTags(UserManager.getInstance().getCurrentUserId()).observe(getViewLifecycleOwner(), result -> onUserTagsLoaded(result));
    }


    /**
     * 更新底部用户标签
     *
     * @param list 最新的标签数据
     */
    private void updateUsersLabels(final List list) {
        // With more than two labels the row scrolls to the last one: with three, it scrolls to
        // index 2.
        if (usersLabelAdapter != null) {
            usersLabelAdapter.setLabels(list);
            if (list.size() > 2) {
                usersLabelList.smoothScrollToPosition(list.size() - 1);
            }
        }
    }


    /**
     * 更新底部系统标签
     *
     * @param list 最新的标签数据
     */
    private void updateNormalLabels(final List<String> list) {
        if (normalLabelAdapter != null) {
            normalLabelAdapter.setSelectedLabels(list);
        }
    }


    @Override
    public void onClick(final View v) {
        if (changeButton == v) {
            // Asks for the page after the stored one; page only moves when onTagsLoaded reads a
            // page from a response.
            loadTags();
            trackElementClick("5.1.6.1.4917", "换一换");
        } else if (confirmButton == v) {
            // 保存设置的标签
            viewModel.saveUserTags(UserManager.getInstance().getCurrentUserId(), usersLabelAdapter.labels, 2).observe(getViewLifecycleOwner(), result -> onSaveResult(result));
            // The preceding save sends usersLabelAdapter.labels as they stand, with fromPage 2,
            // and each tap starts a new request with its own observer.
            trackElementClick("5.1.6.1.4918", "搞定");

        } else if (closeButton == v) {
            dismiss();
            trackElementClick("5.1.6.1.4920", "关闭");
        }
        // Click tracking runs after whichever branch handled the tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 通过viewModel 获取到用户的标签后，加载到界面上
     *
     * @param dataResult 获取标签的一次性的结果
     */
    private void onUserTagsLoaded(final DataResult dataResult) {
        // Failed or null results are dropped without any message; otherwise the saved tag names go
        // to both adapters.
        if (dataResult != null && dataResult.success) {
            if (normalLabelAdapter != null) {
                normalLabelAdapter.setSelectedLabels(((Account.GetUserTagResp) dataResult.data).getTagNameList());
                normalLabelAdapter.notifyDataSetChanged();

                // 同时更新用户标签列表
                usersLabelAdapter.setLabels(((Account.GetUserTagResp) dataResult.data).getTagNameList());
                usersLabelAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 加载 Tag
     */
    private void loadTags() {
        // 获取数据
        viewModel.getTags(UserManager.getInstance().getCurrentUserId(), page + 1).observe(getViewLifecycleOwner(), result -> onTagsLoaded(result));
    }


    /**
     * 标签获取完成
     *
     * @param result 从服务器获取到的数据
     */
    private void onTagsLoaded(final DataResult result) {
        if (result != null && result.success) {
            Account.GetTagsResp resp = (Account.GetTagsResp) result.data;
            // When the response reports a page, for example 1, the next request asks for 2;
            // without one, page keeps its value and the same page is requested again.
            if (resp.hasPage()) {
                page = resp.getPage();
            }
            List<Account.TypeTags> items = resp.getTypeTagsList();

            if (normalLabelAdapter != null) {
                // An empty or null tag list keeps the previous tags in the adapter, though the
                // list is still refreshed.
                if (items != null && items.size() > 0) {
                    normalLabelAdapter.tags.clear();
                    normalLabelAdapter.tags.addAll(items);
                }
                normalLabelAdapter.notifyDataSetChanged();
            }
        } else {
            // A failure shows the message carried in the result.
            ToastUtils.showToast(result.message);
        }
    }

    /**
     * 保存标签
     *
     * @param result 保存请求的结果
     */
    private void onSaveResult(DataResult result) {
        if (result != null && result.success) {

            // Posts true on the update_character_label key so other observers of that key can
            // react, before the toast and dismiss.
            LiveEventBus.get("update_character_label", Boolean.class).post(true);

            ToastUtils.showToastRes(R.string.character_label_commit_success);
            dismiss();
        } else {
            ToastUtils.showToast(result.message);
        }
    }

    /**
     * 每个元素都会有点击事件，这里抽取出来方法，给使用方便
     *
     * @param eventId   埋点事件 id
     * @param labelName 被点击元素的名称
     */
    public static void trackElementClick(String eventId, String labelName) {
        // Static so other code can log element clicks the same way; the name is sent as
        // element_name with the given event id.
        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.put("element_name", labelName);
        AppEventTrack.getInstance().trackClick(eventId, trackParams);
    }
}
