/*
 * Shows the room's floating activity entries: a planet-exploration view, a treasure view and a
 * banner carousel, each inflated from a view stub on first need. Activity lists arrive two ways:
 * bindRoom observes the RoomModel's status response, and ACTIVITY_UPDATE pushes from the shared
 * PushDispatcher are parsed and passed on. Both paths feed showActivities, which routes entries by
 * category. Configuration activities become type 1 banners, and a stored recharge preferential
 * response becomes a leading type 2 banner, which setPreferential can replace later while keeping
 * the type 1 banners. The layout registers with the dispatcher on creation and on re-attach, and
 * unregisters on detach.
 */
package com.valletro.zalrivo.chat.room2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Recharge;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.view.floatView.ActivityView;
import com.valletro.zalrivo.chat.room.view.floatView.DiscoveryView;
import com.valletro.zalrivo.chat.room.view.floatView.TreasureView;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.ActivityBanner;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.PushDispatcher;
import com.xiaomi.gamecenter.sdk.RoomViewStubBinding;

import java.util.ArrayList;
import java.util.List;

public class RoomAdsLayout extends LinearLayout implements PushDispatcher.PushListener {
    /**
     * Null until the first non-empty banner list is shown; it is then created from activityStub
     * and reused.
     */
    public ActivityView activityView;
    public DiscoveryView discoveryView;
    private ViewStub activityStub;
    private ViewStub discoveryStub;
    private ViewStub newTreasureStub;
    private LinearLayout contentLayout;
    private TreasureView treasureView;
    private RoomViewStubBinding binding;
    /**
     * roomId and pageSource stay null until bindRoom runs, and are passed to the treasure and
     * discovery views as they stand.
     */
    private Long roomId;
    private String pageSource;
    private RoomModel roomModel;

    public RoomAdsLayout(Context context) {
        super(context);
        init(context);
    }

    public RoomAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = (RoomViewStubBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.room_ads_layout, this, true);
        discoveryStub = binding.secondStub.getViewStub();
        activityStub = binding.firstStub.getViewStub();
        newTreasureStub = binding.thirdStub.getViewStub();
        contentLayout = binding.rootLayout;
        // Registering here means the layout receives pushes from construction on, before it is
        // ever attached.
        PushDispatcher.DispatcherHolder.getInstance().addListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach listens again.
        if (!PushDispatcher.DispatcherHolder.getInstance().listeners.contains(this)) {
            PushDispatcher.DispatcherHolder.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dispatcher outlives the room screen, so a view taken off the window stops listening.
        PushDispatcher.DispatcherHolder.getInstance().listeners.remove(this);
    }

    @Override
    public void onMessageDispatch(PacketData data) {
        // Only ACTIVITY_UPDATE commands are handled; a payload that fails to parse is printed and
        // dropped.
        if (PushMsg.PushCmd.ACTIVITY_UPDATE.name().equals(data.getCommand())) {
            try {
                PushMsg.ActivityUpdateMessage message = PushMsg.ActivityUpdateMessage.parseFrom(data.getData());
                if (message != null) {
                    // The background executor hands the update to the main thread, where
                    // showActivities changes the views.
                    BackgroundExecutor.getInstance().execute(() -> onActivityUpdate(message));
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The RoomModel is scoped to the fragment, while the observer follows lifecycleOwner, so
     * status responses stop reaching this layout once that owner is destroyed.
     */
    public final void bindRoom(long roomId, String pageSource, long uid, Fragment fragment, LifecycleOwner lifecycleOwner) {
        roomModel = ViewModelProviders.of(fragment).get(RoomModel.class);
        this.roomId = roomId;
        this.pageSource = pageSource;
        roomModel.getActivityStatus(roomId, uid).observe(lifecycleOwner, this::showStatus);
    }

    private void showStatus(Activity.GetStatusRsp statusRsp) {
        if (statusRsp != null) {
            showActivities(statusRsp.getActivityListList());
        }
    }

    /**
     * Last response passed to setPreferential; buildBanners reads it so that a later activity
     * refresh keeps the type 2 banner in front.
     */
    Recharge.QueryPreferentialRsp preferentialRsp;

    private void showActivities(List<Activity.ActivityInfo> activityList) {
        // Hiding first makes a category missing from the new list disappear; setting a stub's
        // visibility also reaches its inflated view. The treasure stub is not hidden here, so a
        // shown treasure view stays. An empty or null list stops after this hiding.
        activityStub.setVisibility(GONE);
        discoveryStub.setVisibility(GONE);
        List<Activity.ActivityInfo> configInfoList = new ArrayList<>();
        if (!CommonUtils.isEmpty(activityList)) {
            for (Activity.ActivityInfo info : activityList) {
                if (info.hasActivityCategory() && info.getIsAvailable()) {
                    switch (info.getActivityCategory()) {
                        case PLANET_EXPLORATION:
                            //展示星球探索
                            showDiscovery(info);
                            break;
                        case CONFIGURATION_ACTIVITY:
                            //展示其他活动
                            configInfoList.add(info);
                            break;
                        case TREASURE_HUNT:
                            showTreasure(info);
                            break;
                        default:
                            LogInfo.log(info.getAddress() + "no activity type");
                    }
                } else {
                    // Entries with no category, or not available, are only logged.
                    LogInfo.log(info.getAddress() + "is not display");
                }
            }

            // With no available configuration activity, the banners can still hold the
            // preferential entry.
            List<ActivityBanner> activityBanners = buildBanners(configInfoList);

            showActivityBanners(activityBanners);
        }
    }

    private void showTreasure(Activity.ActivityInfo info) {
        if (treasureView == null) {
            // Inflated once; later lists only rebind data.
            treasureView = (TreasureView) newTreasureStub.inflate();
        }
        treasureView.bindData(info, roomId, pageSource);
        newTreasureStub.setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caps the content at this layout's height: content measured at 600px in a 400px layout
        // gets height 400 in its params and a new layout pass. The cap stays in the params even if
        // this layout later grows.
        if (contentLayout.getMeasuredHeight() > getMeasuredHeight()) {
            LayoutParams laParams = (LayoutParams) contentLayout.getLayoutParams();
            laParams.height = getMeasuredHeight();
            contentLayout.requestLayout();
        }
    }

    private List<ActivityBanner> buildBanners(List<Activity.ActivityInfo> list) {
        List<ActivityBanner> activityBanners = new ArrayList<>();
        // The result puts the type 2 preferential banner first, then one type 1 banner per
        // configuration activity in list order; the two ActivityBanner constructors take the type
        // in different positions.
        if (preferentialRsp != null && preferentialRsp.getHasPreferential()) {
            activityBanners.add(new ActivityBanner(2, preferentialRsp));
        }
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                activityBanners.add(new ActivityBanner(list.get(i), 1));
            }
        }
        return activityBanners;
    }

    private void showDiscovery(Activity.ActivityInfo info) {
        if (discoveryView == null) {
            // The failure listener is attached only when the view is first inflated; it logs and
            // shows a network toast.
            discoveryView = (DiscoveryView) discoveryStub.inflate();
            discoveryView.setOnLoadFinishListener(error -> {
                LogInfo.log("打开星球探索失败 " + error);
                ToastUtils.showToast("打开星球探索失败，请检查您的网络");
            });
        }
        discoveryView.setData(info);
        discoveryView.setRoomId(roomId);
        discoveryStub.setVisibility(VISIBLE);
    }

    private void showActivityBanners(List<ActivityBanner> list) {
        // No banners: the banner view is neither created nor shown, so after showActivities it
        // stays hidden.
        if (CommonUtils.isEmpty(list)) {
            return;
        }

        if (activityView == null) {
            activityView = (ActivityView) activityStub.inflate();
            activityView.setOnLoadFinishListener(error -> {
                LogInfo.log("打开活动失败 " + error);
                ToastUtils.showToast("打开活动失败，请检查您的网络");
            });
        }
        activityView.setData(list);
        activityStub.setVisibility(VISIBLE);
    }

    public final void setPreferential(Recharge.QueryPreferentialRsp data) {
        // data must be non-null, since getHasPreferential is called on it.
        preferentialRsp = data;

        List<ActivityBanner> list = new ArrayList<>();
        if (data.getHasPreferential()) {
            list.add(new ActivityBanner(2, data));
        }

        //保留原有的活动
        if (activityView != null) {
            // Each type 1 banner is inserted at index 0, so they land before the preferential
            // banner in reverse order: old [A, B] with new P gives [B, A, P]. Any old type 2
            // banner is dropped.
            List<ActivityBanner> activityBanners = (List<ActivityBanner>) activityView.getData();
            for (int i = 0; i < activityBanners.size(); i++) {
                if (activityBanners.get(i).getType() == 1) {
                    list.add(0, activityBanners.get(i));
                }
            }
            // Visibility is not touched, so a banner view hidden by showActivities stays hidden
            // even when this list is non-empty.
            activityView.setData(list);
        } else {
            // With no banner view yet, one is created only when the preferential banner exists.
            showActivityBanners(list);
        }

    }

    private void onActivityUpdate(PushMsg.ActivityUpdateMessage obj) {
        // An update with an empty activity list is ignored instead of clearing the views, because
        // showActivities would hide the stubs first.
        if (obj != null && !CommonUtils.isEmpty(obj.getActivityListList())) {
            showActivities(obj.getActivityListList());
        }
    }

}
