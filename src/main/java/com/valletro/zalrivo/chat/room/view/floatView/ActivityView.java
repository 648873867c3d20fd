/*
 * Shows a list of activity banners in a carousel and decides what a tapped page does. For a type 1
 * page whose link asks for it, the view first requests a fresh H5 token over the Milink channel
 * and then opens the link in a dialog. Other type 1 links open in RoomOperateActivity right away.
 * Type 2 pages are posted on the EventBus instead. Token or page failures are passed as text to
 * the optional load-finish listener.
 */
package com.valletro.zalrivo.chat.room.view.floatView;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.zalrivo.model.pb.Activity;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.DiscoveryDialog;
import com.valletro.zalrivo.chat.room.view.RoomOperateActivity;
import com.valletro.zalrivo.common.data.ActivityBanner;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.banner.ActivityPointView;
import com.valletro.zalrivo.common.widget.banner.Banner;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.WebViewDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The inherited data field holds the same list that setData hands to the banner, so the click
 * handler reads both.
 */
public class ActivityView extends CustomFloatView<List<ActivityBanner>> {

    /**
     * Public and replaced on every dialog-opening click, so it only refers to the most recent
     * discovery dialog.
     */
    public DiscoveryDialog activityDialog;
    private Banner<ActivityBanner> banner;
    private ActivityPointView pointIndicator;
    ActivityLoadFinishListener loadFinishListener;

    public void setOnLoadFinishListener(ActivityLoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    /**
     * Receives a message on each failure path of a banner click: transport failure, unparsable
     * response, empty token, or a page error inside the dialog.
     */
    public interface ActivityLoadFinishListener {

        void onLoadFailed(String msg);
    }

    public ActivityView(Context context) {
        super(context, R.layout.view_room_activity_view);
    }

    /**
     * The XML attributes are dropped; inflation goes through the single-argument constructor.
     */
    public ActivityView(Context context, AttributeSet attrs) {
        this(context);
    }

    /**
     * Runs from the base constructor right after the layout is inflated, before any setData call.
     */
    @Override
    public final void initView() {
        banner = findViewById(R.id.banner);
        // Clears both the existing background drawable's alpha and the background colour, so the
        // banner area is transparent.
        banner.getBackground().setAlpha(0);
        banner.setBackgroundColor(0);
        pointIndicator = new ActivityPointView(getContext());
    }

    @Override
    public void setData(List<ActivityBanner> bannerList) {
        // The list is stored before the null check, so a null list also clears data while leaving
        // the banner's old pages on screen.
        super.setData(bannerList);
        if (bannerList == null) {
            return;
        }
        banner.setIndicator(pointIndicator)
                .setHolderCreator(new ImageGifHolderCreator())
                .setPages(bannerList);
        // The listener captures this call's list, so a later setData swaps both the pages and the
        // list the clicks index into.
        banner.setOnPageClickListener((view, position) -> onBannerClick(bannerList, view, position));
    }

    /**
     * The position comes from the banner and indexes the list captured in setData. Types other
     * than 1 and 2 do nothing.
     */
    private void onBannerClick(List bannerList, View view, int position) {
        ActivityBanner item = (ActivityBanner) bannerList.get(position);
        if (item.getType() == 1) {
            URLUtils.UrlEntity urlEntity = URLUtils.parseUrl(item.getActivityInfo().getAddress());
            // Links marked with isTransform=1 open in a dialog once the H5 token has been refreshed
            if (urlEntity.params != null && urlEntity.params.get("isTransform") != null && urlEntity.params.get("isTransform").equals("1")) {
                // Opens nothing when data is null. Entries of type 2 are also skipped here.
                if (data != null && data.size() >= position) {
                    if (((List) data).get(position) != null && data.get(position).getType() != 2) {
                        // With no logged-in account nothing opens and no failure is reported,
                        // though the click below is still tracked.
                        Account account = AccountManager.getInstance().getCurrentAccount();
                        if (account != null) {
                            // The request carries the app id, the account's pass token and its
                            // user id.
                            com.zalrivo.model.pb.account.Account.RefreshH5TokenReq tokenReq = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder().setAppid(AppContextProvider.getAppId()).setPassToken(account.getPassToken()).setUid(account.getUserId()).build();
                            PacketData packetData = new PacketData();
                            packetData.setData(tokenReq.toByteArray());
                            packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
                            // The send is asynchronous, so the click tracking further down runs
                            // before this response arrives.
                            MilinkServiceLocator.getInstance().send(packetData, new ResponseListener() {
                                @Override
                                public void onDataSendSuccess(final int i, PacketData packetData) {
                                    // Only result code 0 is handled. Any other code ends here
                                    // without calling the load-finish listener.
                                    if (i == 0) {
                                        com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp;
                                        try {
                                            rsp = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(packetData.getData());
                                            // An empty token counts as failure: the listener gets
                                            // a fixed message and no dialog opens.
                                            if (TextUtils.isEmpty(rsp.getH5Token())) {
                                                LogInfo.log("refreshToken getH5serviceToken is null");
                                                if (loadFinishListener != null) {
                                                    loadFinishListener.onLoadFailed("refreshToken getH5serviceToken is null");
                                                }
                                                return;
                                            }
                                            // The new token is written to the account and saved as
                                            // the current account before the dialog is created.
                                            account.setH5serviceToken(rsp.getH5Token());
                                            AccountManager.getInstance().setCurrentAccount(account);
                                            BackgroundExecutor.getInstance().execute(()->showDiscoveryDialog(position, rsp));
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                            LogInfo.log("refreshToken failed" + e.getMessage());
                                            if (loadFinishListener != null) {
                                                loadFinishListener.onLoadFailed(e.getMessage());
                                            }
                                        }
                                    }
                                }

                                private void showDiscoveryDialog(int position, com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp) {
                                    // The address is read from data at this moment, not from the
                                    // item captured at click time.
                                    activityDialog = new DiscoveryDialog(getContext(), data.get(position).getActivityInfo().getAddress());
                                    activityDialog.show();

                                    if (((List) data).get(position) != null) {
                                        Map expoMap = new ArrayMap();
                                        if (data.get(position).getActivityInfo() != null) {
                                            expoMap.put("asset_name", data.get(position).getActivityInfo().getIcon());
                                        }
                                        // The exposure id embeds the page index; for position 3 it
                                        // becomes "5.15.9.3.454". The map holds the icon as
                                        // asset_name when activity info exists.
                                        AppEventTrack.getInstance().trackExpose("5.15.9." + position + ".454", expoMap);
                                    }

                                    // The listener is attached after show(). Only errors are
                                    // forwarded, and finishing does nothing.
                                    activityDialog.listener = new WebViewDialog.WebViewListener() {
                                        @Override
                                        public void onFinish() {
                                        }

                                        @Override
                                        public void onError(String error) {
                                            if (loadFinishListener != null) {
                                                loadFinishListener.onLoadFailed(error);
                                            }
                                        }
                                    };
                                    LogInfo.log("refreshToken success");
                                }

                                @Override
                                public void onDataSendFailed(int i, String s) {
                                    LogInfo.log("refreshToken failed i : " + i + " s: " + s);
                                    if (loadFinishListener != null) {
                                        loadFinishListener.onLoadFailed(s);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                RoomOperateActivity.start(getContext(), item.getActivityInfo().getAddress());
            }
            // Every type 1 click is tracked, whichever branch ran. Position 0 yields the id
            // "5.15.0.0.439".
            if (data != null && ((List) data).get(position) != null) {
                Map expoMap = new ArrayMap();
                if (data.get(position).getActivityInfo() != null) {
                    expoMap.put("asset_name", data.get(position).getActivityInfo().getIcon());
                }
                AppEventTrack.getInstance().trackClick("5.15.0." + position + ".439", expoMap);
            }
        } else if (item.getType() == 2) {
            // Marks the banner with source 1 before posting the item itself as the event.
            item.setFirstRechargeSource(1);
            EventBus.getDefault().post(item);
        }
    }

}
