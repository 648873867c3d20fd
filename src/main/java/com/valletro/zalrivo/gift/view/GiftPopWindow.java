/*
 * Builds a full-screen popup for choosing gifts and recipients in a room, and for either sending a
 * gift or opening a magic box from the bag. The constructor finds the views and wires their
 * listeners. It then starts loading in order: the presenter's gift list, the view model's magic
 * boxes, and, once boxes arrive, the bag gifts. The four overridden callback methods each run
 * their work through runOnUiThread before touching views. The selected gift, selected box, count
 * and send mode are fields shared by the pager, the adapters' listeners and the send button, so
 * each listener keeps them in step with the visible page.
 */
package com.valletro.zalrivo.gift.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.MagicBox;
import com.zalrivo.model.pb.Recharge;
import com.zalrivo.model.pb.User;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.base.SwitchLiveData;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.ActivityBanner;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.router.EnterRechargeSource;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.LongMemberFormat;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.widget.gift.PagerGridLayoutManager;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.gift.GiftSendResult;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.entity.PackageEntity;
import com.valletro.zalrivo.gift.entity.PackageType;
import com.valletro.zalrivo.gift.presenter.GiftPresenter;
import com.valletro.zalrivo.gift.presenter.MagicBoxViewModel;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.ClickUtils;
import com.xiaomi.gamecenter.sdk.GiftDataCallback;
import com.xiaomi.gamecenter.sdk.WebViewDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.DialogInterface;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.session.common.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup for sending gifts in a room: page 0 of the pager lists gifts, page 1 lists the user's bag
 * (bag gifts and magic boxes); the presenter reports results back through the GiftDataCallback methods below.
 */
public class GiftPopWindow extends PopupWindow implements GiftDataCallback {

    /**
     * Room the gifts belong to, and the uid this window acts for; uid is passed first to sendGift
     * and sendSeatedGift, ahead of the recipients, and is the user whose gifts, bag and boxes are
     * loaded.
     */
    public long roomId;
    public long uid;
    /**
     * playType and uidType are only copied into tracking parameters in this class.
     */
    public int playType;
    public int uidType;

    public GiftPresenter presenter;
    public Activity activity;
    public RecyclerView userListView;
    public View hostContainer;
    public View sendContainer;
    public ViewPager viewPager;
    private TextView giftCountTv;
    private TextView sendBtn;
    public TextView sendAllTv;

    /**
     * Recipient list adapter, assigned from outside; the send and select-all handlers check it for
     * null before use.
     */
    public GiftAdapters.UsersAdapter usersAdapter;
    public GiftPagerAdapter pagerAdapter;

    public enum GiftType {
        ROOM, USER
    }

    public GiftType giftType = GiftType.ROOM;

    /**
     * Number of gifts per send, kept in step with the count label through setGiftCount; when
     * opening a box, 1 requests a single draw and any other value a ten-time draw.
     */
    public int giftCount = 1;

    public TextView goldCoinsTv;
    public LinearLayout pageSelectedLayout;
    /**
     * Page dots shared by the gift page and the bag page; each page's listeners rebuild or restyle
     * them only while their page is the current pager item.
     */
    public ImageView[] pageIndicators;
    public RadioGroup tabGroup;

    /**
     * Told when the count label is tapped; its argument is true when the bag page is in
     * box-opening mode or a MAGIC_BOX_COPPER or MAGIC_BOX_SLIVER gift is selected on the gift
     * page.
     */
    public ChoiceNumListener numChoiceListener;
    /**
     * Called when the box page dialog is dismissed, so the caller can refresh coins after a box
     * was opened.
     */
    public CoinUpdateListener coinUpdateListener;
    /**
     * Called when opening a box fails with result code 1005.
     */
    public BalanceListener balanceListener;
    /**
     * Receives send outcomes: the sent gift on success, or a null gift with a balance flag and
     * error text on failure; while null, outcomes are not posted anywhere.
     */
    public SwitchLiveData<GiftSendResult> sendResult;
    /**
     * Gift the send button uses: set from the gift grid on page 0, from a bag gift on page 1, and
     * reloaded from the adapter selection on every page change. Null blocks sending with a toast.
     */
    public Gift.GiftInfo giftInfo;
    public View contentView;
    public ViewAttachCallback viewAttachCallback;
    /**
     * Last box page dialog opened after a successful box opening.
     */
    DiscoveryDialog discoveryDialog;
    public MagicBoxViewModel magicBoxViewModel;

    private TextView bagTotalTv;

    private ImageView firstRechargeIv;
    private Recharge.QueryPreferentialRsp preferentialRsp;
    /**
     * Box chosen in the bag; set by any MAGIC_BOX selection regardless of page, and read when
     * opening a box or showing its prize details.
     */
    private MagicBox.MagicBoxDetail magicBox;
    private TextView magicBoxTip;
    /**
     * Set from outside; removeLayoutListener unregisters it from the content view on dismiss.
     */
    public MOnGlobalLayoutListener globalLayoutListener;
    // true: the send button sends a gift; false: it opens the selected magic box
    private boolean sendMode = true;

    public interface ChoiceNumListener {
        void clickToChoicNum(boolean isGive);
    }

    public interface CoinUpdateListener {
        void updateCoin();
    }

    public interface BalanceListener {
        void balanceInsufficient();
    }

    public interface ViewAttachCallback {
        void onViewAttached(ViewGroup parent, View content);
    }

    /**
     * Inflates the layout, configures the popup, finds views, wires listeners and finally starts
     * loading gifts and boxes. The activity must be a FragmentActivity, since it is cast for the
     * view model and used as the lifecycle owner of the observers.
     */
    public GiftPopWindow(Activity activity, long uid, long roomId) {
        super();
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.gift_pop_window, null);

        setContentView(contentView);

        // Scoped to the activity, so the view model lives as long as the activity rather than this
        // popup.
        magicBoxViewModel = ViewModelProviders.of((FragmentActivity) activity).get(MagicBoxViewModel.class);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable, so the popup takes key input such as back, and outside-touchable so touches
        // around it are delivered to it.
        setFocusable(true);

        setOutsideTouchable(true);

        update();

        // Fully transparent, so only the inflated layout is visible over the activity.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        setBackgroundDrawable(dw);

        this.roomId = roomId;
        this.uid = uid;

        userListView = contentView.findViewById(R.id.gift_users_rv);
        hostContainer = contentView.findViewById(R.id.ll_host_container);
        viewPager = contentView.findViewById(R.id.gift_vp);
        giftCountTv = contentView.findViewById(R.id.tv_gift_count);
        // Called once giftCountTv is found, so the label shows x1 from the start.
        setGiftCount(1);
        sendBtn = contentView.findViewById(R.id.gift_send_btn);
        sendContainer = contentView.findViewById(R.id.ll_send_gift_container);
        goldCoinsTv = contentView.findViewById(R.id.gift_gold_coins_tv);
        pageSelectedLayout = contentView.findViewById(R.id.gift_page_selected_layout);
        sendBtn = contentView.findViewById(R.id.gift_send_btn);
        sendAllTv = contentView.findViewById(R.id.tvSend2All);
        tabGroup = contentView.findViewById(R.id.gift_tab_rg);
        bagTotalTv = contentView.findViewById(R.id.tv_bag_total);
        firstRechargeIv = contentView.findViewById(R.id.iv_first_recharge);
        magicBoxTip = contentView.findViewById(R.id.magicBoxTip);
        presenter = new GiftPresenter();

        // The root layout fills the window, so a tap not consumed by a child view closes the
        // popup.
        contentView.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftPopWindow.this.dismiss();
            }
        });

        // Initial balance label from the current diamonds; the coins observer near the end of the
        // constructor replaces it on later changes.
        long diamonds = UserManager.getInstance().getDiamonds();

        goldCoinsTv.setText(LongMemberFormat.formatLongMember(diamonds));

        // Links the presenter back to this window for its callbacks; onWindowDismissed clears the
        // link.
        presenter.view = this;

        // Tracks the click, then opens the diamond recharge screen tagged with this room and the
        // gift entry source.
        contentView.findViewById(R.id.gift_recharge_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("element_name", "去充值");
                params.put("room_id", String.valueOf(GiftPopWindow.this.roomId));
                params.put("play_type", String.valueOf(playType));
                AppEventTrack.getSharedInstance().trackClick("5.15.2.1.1539", params);

                RechargeActivity.start(v.getContext(), Constant.GoodsType.GT_DIAMOND, GiftPopWindow.this.roomId, EnterRechargeSource.GIFT);
            }
        });

        // Shows the open arrow on the count label and asks the listener for a count;
        // setCountDrawable fills the same drawable slot.
        giftCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable image = GiftPopWindow.this.activity.getResources().getDrawable(R.drawable.gift_give_gradient_bg_open);

                giftCountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);

                if (numChoiceListener != null) {
                    boolean isMagicBoxGift = false;
                    // Box gifts count only on the gift page; a box gift still held in giftInfo
                    // while page 1 is shown does not make this true.
                    if (viewPager.getCurrentItem() == 0 && giftInfo != null && (giftInfo.getType() == Constant.GiftType.MAGIC_BOX_COPPER || giftInfo.getType() == Constant.GiftType.MAGIC_BOX_SLIVER)) {
                        isMagicBoxGift = true;
                    }
                    numChoiceListener.clickToChoicNum(!sendMode || isMagicBoxGift);
                }
            }
        });

        // In send mode the gift goes to the selected recipients; otherwise the selected bag box is
        // opened and, on success, its page is shown after the web token is refreshed.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMode) {
                    boolean isPacketGiftsSelected = false;
                    // Any page other than 0 is the bag, so the send draws on bag stock and a
                    // missing giftInfo is reported as a bag shortage.
                    if (viewPager.getCurrentItem() != 0) {
                        isPacketGiftsSelected = true;
                    }

                    if (giftInfo == null) {
                        if (isPacketGiftsSelected) {
                            ToastUtils.showToastRes(R.string.gift_bag_not_enough);
                        } else {
                            ToastUtils.showToastRes(R.string.gift_not_selected);
                        }
                        return;
                    }

                    // Example: one recipient selected goes to sendGift; three selected go to
                    // sendSeatedGift, unless the gift is a box, which is refused first.
                    if (usersAdapter != null && usersAdapter.getSelectedUids().size() > 0) {

                        // Box gifts may only go to a single recipient; this check runs before the
                        // multi-recipient branch so a box never reaches sendSeatedGift.
                        if (giftInfo.hasType() && (giftInfo.getType() == Constant.GiftType.MAGIC_BOX_COPPER || giftInfo.getType() == Constant.GiftType.MAGIC_BOX_SLIVER) && usersAdapter.getSelectedUids().size() > 1) {
                            ToastUtils.showToastRes(R.string.gift_box_unsupport_send_all);
                            return;
                        }

                        if (usersAdapter.getSelectedUids().size() > 1) {
                            // The select-all toggle state travels with the uid list.
                            presenter.sendSeatedGift(GiftPopWindow.this.uid, usersAdapter.getSelectedUids(), GiftPopWindow.this.roomId, giftInfo, isPacketGiftsSelected, giftCount, sendAllTv.isSelected());
                            return;
                        }

                        // Exactly one recipient remains here, since the size is above 0 and not
                        // above 1.
                        presenter.sendGift(GiftPopWindow.this.uid, GiftPopWindow.this.roomId, usersAdapter.getSelectedUids().get(0), giftInfo, giftCount, isPacketGiftsSelected);

                    } else {
                        ToastUtils.showToastRes(R.string.gift_send_empty);
                    }
                } else {
                    // Opening needs both the view model and a box picked in the bag; with either
                    // missing the tap does nothing.
                    if (magicBoxViewModel != null && magicBox != null) {
                        // giftCount 1 asks for LOTTERY_ONCE; any other count, such as 10, asks for
                        // LOTTERY_TEN_TIME. The observer is tied to the activity's lifecycle.
                        magicBoxViewModel.openMagicBox(GiftPopWindow.this.uid, magicBox.getCode(), giftCount == 1 ? MagicBox.LotteryType.LOTTERY_ONCE : MagicBox.LotteryType.LOTTERY_TEN_TIME).observe((FragmentActivity) GiftPopWindow.this.activity, new Observer<DataResult<MagicBox.OpenMagicBoxRsp>>() {
                            @Override
                            public void onChanged(DataResult<MagicBox.OpenMagicBoxRsp> result) {
                                if (result != null && result.success) {
                                    // type is 1 only when giftCount is 10; giftCount 1 or any
                                    // other value gives 0.
                                    int type = giftCount != 1 ? giftCount == 10 ? 1 : 0 : 0;
                                    // The box page address carries the user, the draw type, the
                                    // box code as prizePool and the room as query parameters.
                                    final String url = magicBox.getAddress() + "?uid=" + GiftPopWindow.this.uid + "&type=" + type + "&prizePool=" + magicBox.getCode() + "&roomId=" + GiftPopWindow.this.roomId;
                                    LogInfo.log("宝箱跳转地址： " + url);

                                    // With no current account, a successful open is not followed
                                    // by any token refresh or page.
                                    final Account account = AccountManager.getInstance().getCurrentAccount();

                                    if (account != null) {
                                        com.zalrivo.model.pb.account.Account.RefreshH5TokenReq req = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder().setAppid(AppContextProvider.getAppId()).setPassToken(account.getPassToken()).setUid(account.getUserId()).build();
                                        PacketData packetData = new PacketData();
                                        packetData.setData(req.toByteArray());
                                        packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
                                        // The listener's thread is not relied on: every UI step in
                                        // its callbacks is posted to the main thread with
                                        // AndroidSchedulers.mainThread().
                                        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
                                            @Override
                                            public void onDataSendFailed(int i, String s) {
                                                LogInfo.log("refreshToken failed i : " + i + " s: " + s);
                                                AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtils.showToastRes(R.string.connection_error));
                                            }

                                            @Override
                                            public void onDataSendSuccess(int i, PacketData packetData) {
                                                // Only result code 0 is parsed; other codes show
                                                // an error toast.
                                                if (i == 0) {
                                                    try {
                                                        com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(packetData.getData());
                                                        // An empty token is only logged: no toast and no
                                                        // page.
                                                        if (TextUtils.isEmpty(rsp.getH5Token())) {
                                                            LogInfo.log("refreshToken getH5serviceToken is null");
                                                        } else {
                                                            // The new token is written into the account and
                                                            // stored back as current before the page is opened.
                                                            account.setH5serviceToken(rsp.getH5Token());
                                                            AccountManager.getInstance().setCurrentAccount(account);

                                                            // showDiscoveryDialog is a private helper of this
                                                            // listener, run here on the main thread.
                                                            AndroidSchedulers.mainThread().scheduleDirect(() -> showDiscoveryDialog(url, rsp));
                                                        }
                                                    } catch (InvalidProtocolBufferException e) {
                                                        e.printStackTrace();
                                                        LogInfo.log("refreshToken failed" + e.getMessage());
                                                        AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtils.showToastRes(R.string.server_error));
                                                    }
                                                } else {
                                                    AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtils.showToastRes(R.string.server_error));
                                                }
                                            }

                                            private void showDiscoveryDialog(String finalUrl, com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp) {
                                                discoveryDialog = new DiscoveryDialog(GiftPopWindow.this.activity, finalUrl);
                                                discoveryDialog.show();
                                                discoveryDialog.listener = new WebViewDialog.WebViewListener() {
                                                    @Override
                                                    public void onFinish() {

                                                    }

                                                    @Override
                                                    public void onError(String s) {

                                                    }
                                                };
                                                // Closing the box page asks the caller to refresh
                                                // coins through coinUpdateListener.
                                                discoveryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        if (coinUpdateListener != null) {
                                                            coinUpdateListener.updateCoin();
                                                        }
                                                    }
                                                });
                                                LogInfo.log("refreshToken success");
                                            }
                                        });
                                    }
                                } else if (result.code == 1005) {
                                    if (balanceListener != null) {
                                        balanceListener.balanceInsufficient();
                                    }
                                } else {
                                    ToastUtils.showToast(result.message);
                                }
                            }
                        });
                    }
                }
            }
        });

        // Toggles select-all: if every user is already selected all are cleared, otherwise every
        // non-null user is added. Example: 3 users with 2 selected become 3 selected and the label
        // reads cancel; tapping again clears all three.
        sendAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usersAdapter == null) {
                    return;
                }
                final boolean selected = !usersAdapter.isAllSelected();
                GiftAdapters.UsersAdapter adapter = usersAdapter;
                // Clearing first leaves the selection either empty or holding every non-null user,
                // never a partial set.
                adapter.selectedUids.clear();
                if (selected && adapter.users != null && adapter.users.size() > 0) {
                    for (User.UserInfo info : adapter.users) {
                        if (info != null) {
                            adapter.selectedUids.add(info.getUid());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                sendAllTv.setSelected(selected);
                sendAllTv.setText(selected ? R.string.cancel : R.string.all_seat);
            }
        });

        pagerAdapter = new GiftPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // gift_rb maps to page 0; any other checked id maps to page 1.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gift_rb) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Sending is disabled while the pager is dragging or settling and re-enabled once
                // it rests.
                sendBtn.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }

            // Updates selection, send mode, tip, first-recharge icon and tracking for the page now
            // shown, then rebuilds the page dots from that page's layout manager.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                int pageSize = 0;
                int pageIndex = 0;

                // Page 0 always uses send mode and takes the gift grid's own selection, so a bag
                // gift chosen on page 1 does not carry over.
                if (position == 0) {
                    PagerGridLayoutManager layoutManager = pagerAdapter.getGiftLayoutManager();
                    pageSize = layoutManager.getPageCount();
                    pageIndex = layoutManager.getCurrentPageIndex();
                    tabGroup.check(R.id.gift_rb);
                    bagTotalTv.setVisibility(View.GONE);
                    // Shows the first-recharge icon only with a preferential offer; already
                    // recharged once picks the discount image, otherwise the first-recharge image.
                    if (preferentialRsp != null && preferentialRsp.getHasPreferential()) {
                        firstRechargeIv.setVisibility(View.VISIBLE);
                        reportFirstRechargeShow();
                        if (preferentialRsp.getOnceRecharged()) {
                            firstRechargeIv.setImageResource(R.drawable.icon_recharge_gift_discount);
                        } else {
                            firstRechargeIv.setImageResource(R.drawable.icon_recharge_gift_first);
                        }
                    } else {
                        firstRechargeIv.setVisibility(View.GONE);
                    }
                    giftInfo = pagerAdapter.getGiftAdapter().selectedGift;
                    // Exposure is tracked only while the window is showing, so page selections
                    // made while hidden are not reported.
                    if (isShowing()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", String.valueOf(GiftPopWindow.this.roomId));
                        params.put("play_type", String.valueOf(playType));
                        AppEventTrack.getSharedInstance().trackExpose("5.15.2.1.333", params);
                    }

                    sendBtn.setText(R.string.gift_send);
                    sendMode = true;

                    if (giftInfo != null && giftInfo.hasType() && (giftInfo.getType() == Constant.GiftType.MAGIC_BOX_COPPER || giftInfo.getType() == Constant.GiftType.MAGIC_BOX_SLIVER)) {
                        magicBoxTip.setVisibility(View.VISIBLE);
                    } else {
                        magicBoxTip.setVisibility(View.GONE);
                    }

                } else {
                    // The bag page hides the first-recharge icon, shows the bag total and reports
                    // a box_show event each time it is selected.
                    PagerGridLayoutManager layoutManager = pagerAdapter.getBagLayoutManager();
                    pageSize = layoutManager.getPageCount();
                    pageIndex = layoutManager.getCurrentPageIndex();
                    tabGroup.check(R.id.bag_rb);
                    bagTotalTv.setVisibility(View.VISIBLE);
                    firstRechargeIv.setVisibility(View.GONE);
                    SensorsEvent.eventBuilder("box_show")
                            .put("roomId", String.valueOf(GiftPopWindow.this.roomId))
                            .put("uid", String.valueOf(UserManager.getInstance().getCurrentUserId()))
                            .put("playType", "0")
                            .report();
                    // With nothing selected in the bag, giftInfo is cleared and sendMode keeps its
                    // value from the previous page.
                    PackageEntity entity = pagerAdapter.getBagAdapter().selected;
                    // A bag gift switches to send mode with that gift; a box switches to open mode
                    // and leaves giftInfo as it was.
                    if (entity != null) {
                        if (entity.type == PackageType.GIFT) {
                            giftInfo = entity.giftBagItem.getGiftInfo();
                            sendBtn.setText(R.string.gift_send);
                            sendMode = true;
                            magicBoxTip.setVisibility(View.GONE);
                        } else {
                            sendBtn.setText(R.string.gift_open_box);
                            sendMode = false;
                            magicBoxTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        giftInfo = null;
                    }
                    if (isShowing()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", String.valueOf(GiftPopWindow.this.roomId));
                        params.put("play_type", String.valueOf(playType));
                        AppEventTrack.getSharedInstance().trackExpose("5.15.2.1.335", params);
                    }
                }

                // Rebuilds one dot per page with the first styled as selected; the loop below then
                // moves the selected style to the real current page. Example: 3 pages at index 2
                // builds dots 0 to 2 and ends with dot 2 selected.
                LogInfo.log("礼物列表总共有几页1 ： " + pageSize);
                pageSelectedLayout.removeAllViews();
                // The array is reused when its length already matches; with pageSize 0 an existing
                // array is kept even though no dots are added to the layout.
                if (pageIndicators == null || (pageSize > 0 && pageIndicators.length != pageSize)) {
                    pageIndicators = new ImageView[pageSize];
                }
                if (pageSize > 0) {
                    for (int j = 0; j < pageSize; j++) {
                        ImageView tmpImg = new ImageView(GiftPopWindow.this.activity);
                        tmpImg.setLayoutParams(new LinearLayout.LayoutParams(
                                GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_22),
                                GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30)));
                        pageIndicators[j] = tmpImg;
                        if (j == 0) {
                            pageIndicators[j].setImageResource(R.drawable.gift_page_selected_bg);
                            pageIndicators[j].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
                        } else {
                            pageIndicators[j].setImageResource(R.drawable.gift_page_un_selected_bg);
                            pageIndicators[j].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
                        }
                        pageSelectedLayout.addView(pageIndicators[j]);
                    }
                    // Layout is requested again after this pass so the freshly added dots are
                    // measured.
                    pageSelectedLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            pageSelectedLayout.requestLayout();
                        }
                    });
                }

                // Within the same dot size, the unselected style's larger padding draws its image
                // smaller than the selected one.
                if (null != pageIndicators && pageIndicators.length > 0) {
                    LogInfo.log("礼物列表总共显示的第几页 ： " + pageIndex);
                    for (int i = 0; i < pageIndicators.length; i++) {
                        if (i == pageIndex) {
                            pageIndicators[i].setImageResource(R.drawable.gift_page_selected_bg);
                            pageIndicators[i].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
                        } else {
                            pageIndicators[i].setImageResource(R.drawable.gift_page_un_selected_bg);
                            pageIndicators[i].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
                        }
                    }
                }
            }
        });

        GiftAdapters.GiftAdapter giftAdapter = pagerAdapter.getGiftAdapter();
        // Grid selection changes giftInfo only while page 0 is shown; a null selection leaves the
        // tip as it is.
        giftAdapter.selectionListener = new GiftAdapters.GiftAdapter.OnGiftSelectedListener() {
            @Override
            public void onSelected(Object selected) {
                Gift.GiftInfo item = (Gift.GiftInfo) selected;
                if (viewPager.getCurrentItem() == 0) {
                    giftInfo = item;
                    if (null != giftInfo) {
                        if (giftInfo.hasType() && (giftInfo.getType() == Constant.GiftType.MAGIC_BOX_COPPER || giftInfo.getType() == Constant.GiftType.MAGIC_BOX_SLIVER)) {
                            magicBoxTip.setVisibility(View.VISIBLE);
                        } else {
                            magicBoxTip.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        // A gift tap records tracking and forces send mode, even if the bag page had left it in
        // open mode.
        giftAdapter.clickListener = new GiftAdapters.GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(Gift.GiftInfo info, int position) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("element_name", info.getName());
                params.put("room_id", String.valueOf(GiftPopWindow.this.roomId));
                params.put("play_type", String.valueOf(playType));
                params.put("uid_type", String.valueOf(uidType));

                // The grid position is placed inside the event id: position 3 gives 5.15.2.3.85.
                AppEventTrack.getSharedInstance().trackClick(String.format("5.15.2.%d.85", position), params);

                sendBtn.setText(R.string.gift_send);
                sendMode = true;
                if (info.hasType() && (info.getType() == Constant.GiftType.MAGIC_BOX_COPPER || info.getType() == Constant.GiftType.MAGIC_BOX_SLIVER)) {
                    magicBoxTip.setVisibility(View.VISIBLE);
                } else {
                    magicBoxTip.setVisibility(View.GONE);
                }
            }
        };

        BagAdapter bagAdapter = pagerAdapter.getBagAdapter();

        // Bag gifts update giftInfo only when the bag page is visible; boxes always update
        // magicBox and leave giftInfo untouched.
        bagAdapter.selectListener = new BagAdapter.OnPackageSelectedListener() {
            @Override
            public void onPackageSelected(Object selected) {
                PackageEntity entity = (PackageEntity) selected;
                switch (entity.type) {
                    case GIFT:
                        if (viewPager.getCurrentItem() != 0) {
                            giftInfo = entity.giftBagItem.getGiftInfo();
                        }
                        break;
                    case MAGIC_BOX:
                        magicBox = entity.magicBoxDetail;
                        break;
                }
            }
        };

        // Taps choose the button mode: bag gifts send, boxes open; a null entity changes nothing.
        bagAdapter.clickListener = new BagAdapter.OnPackageClickListener() {
            @Override
            public void onPackageClick(PackageEntity entity) {
                if (entity != null) {
                    switch (entity.type) {
                        case GIFT:
                            sendBtn.setText(R.string.gift_send);
                            sendMode = true;
                            magicBoxTip.setVisibility(View.GONE);
                            break;
                        case MAGIC_BOX:
                            sendBtn.setText(R.string.gift_open_box);
                            sendMode = false;
                            magicBoxTip.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        };

        // Each pager page has its own layout manager; these callbacks act only when their page is
        // current, so the shared dots follow the visible page.
        pagerAdapter.getGiftLayoutManager().setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                if (viewPager.getCurrentItem() == 0) {
                    LogInfo.log("礼物列表总共有几页1 ： " + pageSize);
                    pageSelectedLayout.removeAllViews();
                    if (pageIndicators == null || (pageSize > 0 && pageIndicators.length != pageSize)) {
                        pageIndicators = new ImageView[pageSize];
                    }
                    if (pageSize > 0) {
                        for (int j = 0; j < pageSize; j++) {
                            ImageView tmpImg = new ImageView(GiftPopWindow.this.activity);
                            tmpImg.setLayoutParams(new LinearLayout.LayoutParams(
                                    GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_22),
                                    GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30)));
                            pageIndicators[j] = tmpImg;
                            if (j == 0) {
                                pageIndicators[j].setImageResource(R.drawable.gift_page_selected_bg);
                                pageIndicators[j].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
                            } else {
                                pageIndicators[j].setImageResource(R.drawable.gift_page_un_selected_bg);
                                pageIndicators[j].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
                            }
                            pageSelectedLayout.addView(pageIndicators[j]);
                        }
                        pageSelectedLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                pageSelectedLayout.requestLayout();
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageSelect(int pageIndex) {
                if (viewPager.getCurrentItem() == 0) {
                    if (null != pageIndicators && pageIndicators.length > 0) {
                        LogInfo.log("礼物列表总共显示的第几页 ： " + pageIndex);
                        for (int i = 0; i < pageIndicators.length; i++) {
                            if (i == pageIndex) {
                                pageIndicators[i].setImageResource(R.drawable.gift_page_selected_bg);
                                pageIndicators[i].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
                            } else {
                                pageIndicators[i].setImageResource(R.drawable.gift_page_un_selected_bg);
                                pageIndicators[i].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
                            }
                        }
                    }
                }
            }
        });

        // Same work as the gift page's listener, guarded for any page other than 0.
        pagerAdapter.getBagLayoutManager().setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                if (viewPager.getCurrentItem() != 0) {
                    LogInfo.log("礼物列表总共有几页1 ： " + pageSize);
                    pageSelectedLayout.removeAllViews();
                    if (pageIndicators == null || (pageSize > 0 && pageIndicators.length != pageSize)) {
                        pageIndicators = new ImageView[pageSize];
                    }
                    if (pageSize > 0) {
                        for (int j = 0; j < pageSize; j++) {
                            ImageView tmpImg = new ImageView(GiftPopWindow.this.activity);
                            tmpImg.setLayoutParams(new LinearLayout.LayoutParams(
                                    GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_22),
                                    GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30)));
                            pageIndicators[j] = tmpImg;
                            if (j == 0) {
                                pageIndicators[j].setImageResource(R.drawable.gift_page_selected_bg);
                                pageIndicators[j].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
                            } else {
                                pageIndicators[j].setImageResource(R.drawable.gift_page_un_selected_bg);
                                pageIndicators[j].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
                            }
                            pageSelectedLayout.addView(pageIndicators[j]);
                        }
                        pageSelectedLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                pageSelectedLayout.requestLayout();
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageSelect(int pageIndex) {
                if (viewPager.getCurrentItem() != 0) {
                    if (null != pageIndicators && pageIndicators.length > 0) {
                        LogInfo.log("礼物列表总共显示的第几页 ： " + pageIndex);
                        for (int i = 0; i < pageIndicators.length; i++) {
                            if (i == pageIndex) {
                                pageIndicators[i].setImageResource(R.drawable.gift_page_selected_bg);
                                pageIndicators[i].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_2), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
                            } else {
                                pageIndicators[i].setImageResource(R.drawable.gift_page_un_selected_bg);
                                pageIndicators[i].setPadding(GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5), GiftPopWindow.this.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
                            }
                        }
                    }
                }
            }
        });

        // On the bag page the tip opens the selected box's prize details; on the gift page it
        // opens a rule page chosen by the selected box gift type.
        magicBoxTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 0) {
                    if (magicBox != null) {
                        // An empty prize detail address shows a server error toast instead of a
                        // dialog; with no box selected nothing happens.
                        if (!TextUtils.isEmpty(magicBox.getPrizeDetailUrl())) {
                            String url = magicBox.getPrizeDetailUrl() + "?prizePool=" + magicBox.getCode();
                            new HalfDiscoveryDialog(GiftPopWindow.this.activity, url).show();
                        } else {
                            ToastUtils.showToastRes(R.string.server_error);
                        }
                    }
                } else {
                    // MAGIC_BOX_COPPER uses prizePool 0 and MAGIC_BOX_SLIVER prizePool 1; any
                    // other selection shows the low-version tip.
                    if (giftInfo != null && giftInfo.getType() == Constant.GiftType.MAGIC_BOX_COPPER) {
                        String url = "http://web.example/cdntest/boxRule.html?prizePool=0";
                        new HalfDiscoveryDialog(GiftPopWindow.this.activity, url).show();
                    } else if (giftInfo != null && giftInfo.getType() == Constant.GiftType.MAGIC_BOX_SLIVER) {
                        String url = "http://web.example/cdntest/boxRule.html?prizePool=1";
                        new HalfDiscoveryDialog(GiftPopWindow.this.activity, url).show();
                    } else {
                        ToastUtils.showToastRes(R.string.low_version_tip);
                    }
                }
            }
        });

        // Posts an ActivityBanner carrying the preferential response, with first-recharge source
        // 0, on the event bus; subscribers handle it.
        ClickUtils.setOnSingleClickListener(firstRechargeIv, view -> {
            ActivityBanner activityBanner = new ActivityBanner(1, preferentialRsp);
            activityBanner.setFirstRechargeSource(0);
            EventBus.getDefault().post(activityBanner);
            return null;
        });

        // The observer is bound to the activity's lifecycle, not to this window, so it keeps
        // updating the label after dismiss until the activity is destroyed.
        UserManager.getInstance().getAllCoinsLiveData().observe((LifecycleOwner) activity, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                goldCoinsTv.setText(LongMemberFormat.formatLongMember(aLong));
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onWindowDismissed();
            }
        });

        // With clipping off the window may extend past the screen edges; MOnGlobalLayoutListener
        // pads the bottom by the navigation bar height.
        setClippingEnabled(false);

        // The gift list, then the bag: its boxes first, and the bag gifts after them (MagicBoxDetailObserver).
        presenter.getGifts(uid);
        // MagicBoxDetailObserver fills the bag with boxes and then requests bag gifts, so bag
        // gifts are requested only after the box response.
        magicBoxViewModel.getMagicBox(uid).observe((LifecycleOwner) activity, new MagicBoxDetailObserver(this));
    }

    /**
     * Skips removal when there is no view, no listener, or the activity is finishing or destroyed;
     * failures while removing are printed and ignored.
     */
    public void removeLayoutListener() {
        if (contentView == null || activity == null || activity.isFinishing() || activity.isDestroyed() || globalLayoutListener == null) {
            return;
        }

        try {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing presenter.view undoes the link made in the constructor.
     */
    private void onWindowDismissed() {
        removeLayoutListener();
        presenter.view = null;
    }

    /**
     * Stores the count and relabels it, e.g. 10 shows x10; the label is updated only once it has
     * been found.
     */
    public final void setGiftCount(int count) {
        giftCount = count;
        if (giftCountTv != null) {
            giftCountTv.setText("x" + giftCount);
        }
    }

    /**
     * Sets the drawable at the end of the count label, the same slot the count tap fills with the
     * open arrow.
     */
    public final void setCountDrawable(Drawable drawable) {
        if (giftCountTv != null) {
            giftCountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Keeps the response for later page switches; the icon is updated now only if the gift page is
     * showing, since page 1 hides it.
     */
    public final void setPreferential(Recharge.QueryPreferentialRsp rsp) {
        preferentialRsp = rsp;
        if (viewPager.getCurrentItem() == 0) {
            if (preferentialRsp != null && preferentialRsp.getHasPreferential()) {
                firstRechargeIv.setVisibility(View.VISIBLE);
                if (preferentialRsp.getOnceRecharged()) {
                    firstRechargeIv.setImageResource(R.drawable.icon_recharge_gift_discount);
                } else {
                    firstRechargeIv.setImageResource(R.drawable.icon_recharge_gift_first);
                }
                reportFirstRechargeShow();
            } else {
                firstRechargeIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the icon exposure to two trackers; rechargeType is 2 when already recharged once and
     * 1 otherwise, userRole 0 when RoomUserStatus.isBoss() is true and 1 otherwise. Exceptions
     * from the second report are caught and dropped.
     */
    private void reportFirstRechargeShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("element_name", "首充按钮曝光");
        params.put("room_id", String.valueOf(roomId));
        AppEventTrack.getSharedInstance().trackExpose("5.15.2.1.10291", params);

        //神策上报
        try {
            SensorsEvent.eventBuilder("first_recharge_2_show")
                    .put("uid", String.valueOf(UserManager.getInstance().getCurrentUserId()))
                    .put("roomId", String.valueOf(roomId))
                    .put("from", "2")
                    .put("rechargeType", preferentialRsp.getOnceRecharged() ? "2" : "1")
                    .put("userRole", RoomUserStatus.INSTANCE.isBoss() ? "0" : "1")
                    .report();
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread; a non-empty list fills the grid and shows content, a null or empty
     * one clears it and shows the empty state. giftLayout may still be null, so its state changes
     * only when it exists.
     */
    @Override
    public final void onGiftsLoaded(final Gift.GetGiftsRsp rsp) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GiftPagerAdapter adapter = pagerAdapter;
                List<Gift.GiftInfo> giftInfos = rsp.getGiftList();
                if (giftInfos != null && !giftInfos.isEmpty()) {
                    adapter.getGiftAdapter().setGifts(giftInfos);
                    if (adapter.giftLayout != null) {
                        adapter.giftLayout.showContent();
                    }
                } else {
                    adapter.clearGifts();
                    if (adapter.giftLayout != null) {
                        adapter.giftLayout.showEmpty();
                    }
                }
            }
        });
    }

    /**
     * Send success: posts the sent gift to sendResult with no balance flag, then closes the
     * window.
     */
    @Override
    public final void onGiftInfoLoaded(final Gift.GiftInfo info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //礼物发送成功场景
                if (sendResult != null) {
                    sendResult.postValue(new GiftSendResult(info, false, ""));
                }
                GiftPopWindow.this.dismiss();
            }
        });
    }

    /**
     * Maps the code to a message: -1 connection error, 1101 bag shortage,
     * GIFT_NOT_SEND_NEGATIVE_ATTRACTION its own text, anything else the generic failure. Code 1005
     * keeps the generic text but sets the balance flag.
     */
    @Override
    public final void onGiftError(final int code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean balanceInsufficient = code == 1005;
                String errorMsg;
                if (code == -1) {
                    errorMsg = GiftPopWindow.this.activity.getString(R.string.connection_error);
                } else if (code == 1101) {
                    errorMsg = GiftPopWindow.this.activity.getString(R.string.gift_bag_not_enough);
                } else if (code == Constant.RetCode.GIFT_NOT_SEND_NEGATIVE_ATTRACTION.getNumber()) {
                    errorMsg = GiftPopWindow.this.activity.getString(R.string.gift_send_nagative_actraction);
                } else {
                    errorMsg = GiftPopWindow.this.activity.getString(R.string.gift_send_failed);
                }
                LogInfo.log("onSendGiftFailure...code" + code + ",errorMsg" + errorMsg);
                if (sendResult != null) {
                    sendResult.postValue(new GiftSendResult(null, balanceInsufficient, errorMsg));
                }
            }
        });
    }

    /**
     * Wraps each bag item as a GIFT entity and hands them to the bag adapter, on the UI thread.
     */
    @Override
    public final void onGiftBagItemsLoaded(final List<Gift.GiftBagItem> items, final long totalValue) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // totalValue is divided by 10 with integer division: 1234 shows 123.
                bagTotalTv.setText("总价值: " + totalValue / 10 + "喵币");
                List<PackageEntity> entities = new ArrayList<>();
                for (Gift.GiftBagItem item : items) {
                    PackageEntity entity = new PackageEntity();
                    entity.type = PackageType.GIFT;
                    entity.giftBagItem = item;
                    entities.add(entity);
                }
                GiftPagerAdapter adapter = pagerAdapter;
                // The bag is shown empty only when there are no bag gifts and the adapter holds no
                // items yet, such as boxes set by MagicBoxDetailObserver; otherwise the list, even
                // if empty, goes to setItems with false.
                if (entities.isEmpty() && (adapter.getBagAdapter().items == null || adapter.getBagAdapter().items.isEmpty())) {
                    adapter.resetBagTab();
                    adapter.showBagEmpty();
                } else {
                    adapter.getBagAdapter().setItems(entities, false);
                    if (adapter.bagLayout != null) {
                        adapter.bagLayout.showContent();
                    }
                }
            }
        });
    }

    /**
     * Linear search by uid: returns the first matching index, or -1 for a null user, a null or
     * empty list, or no match. Example: uids 7 and 9 with a user of uid 9 gives 1.
     */
    public static int indexOfUser(User.UserInfo user, List<User.UserInfo> users) {
        if (users != null && !users.isEmpty() && user != null) {
            for (int i = 0; i < users.size(); i++) {
                User.UserInfo o = users.get(i);
                if (user.getUid() == o.getUid()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True only when the pager exists and shows page 0.
     */
    public final boolean isGiftPageSelected() {
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    /**
     * Keeps the content's bottom padding equal to the navigation bar height while the window is
     * showing and the activity alive.
     */
    public static class MOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Weak references, so the registered listener does not keep the window or its view from
         * being collected.
         */
        private WeakReference<GiftPopWindow> window;
        private WeakReference<View> contentView;

        public MOnGlobalLayoutListener(GiftPopWindow window, View contentView) {
            this.window = new WeakReference<>(window);
            this.contentView = new WeakReference<>(contentView);
        }

        @Override
        public void onGlobalLayout() {
            // Does nothing once either the window or its view has been collected.
            if (window == null || contentView == null || window.get() == null || contentView.get() == null) {
                return;
            }

            if (window.get().isShowing() && !window.get().activity.isFinishing() && !window.get().activity.isDestroyed()) {
                try {
                    int navigationBarHeight = ScreenUtils.getNavigationBarHeight(window.get().activity);
                    // Pads only when the value differs: setPadding requests a layout, which calls
                    // this listener again, and this check makes that second call change nothing.
                    if (contentView.get().getPaddingBottom() != navigationBarHeight) {
                        contentView.get().setPadding(0, 0, 0, navigationBarHeight);
                    }
                } catch (Exception e) {
                    // If the bar height cannot be read, the padding is reset to zero and the
                    // listener removes itself.
                    e.printStackTrace();
                    contentView.get().setPadding(0, 0, 0, 0);
                    window.get().removeLayoutListener();
                }
            }

        }
    }
}
