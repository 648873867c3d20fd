/*
 * Shows a bottom-sheet dialog where the user picks gifts from a horizontal list, enters a packet
 * count and sends a red packet in a room. Gifts for the room are loaded through
 * RoomRedPacketViewModel into MAdapter, whose item taps add or remove entries in the shared
 * selectGifts list and refresh the summed price shown in tvAllAmount. The coin balance is read
 * from UserManager when the dialog is created and is then kept current from RechargeViewModel's
 * diamond LiveData. Callers open the dialog with showSendDialog, which stores the
 * OnClickItemListener that receives record, rule and validated send clicks. A send locks the
 * button until initSendBtnUi restores it.
 */
package com.valletro.zalrivo.chat.room.view.roomredpackage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift.GiftInfo;
import com.zalrivo.model.pb.RedPacket;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomRedPacketViewModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.EnterRechargeSource;
import com.valletro.zalrivo.common.utils.LongMemberFormat;
import com.valletro.zalrivo.common.widget.BaseMoDialog;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import androidx.databinding.DataBindingUtil;
import com.xiaomi.gamecenter.sdk.DialogRedpackageSendBinding;
import kotlin.jvm.internal.Intrinsics;
import com.xiaomi.gamecenter.sdk.ItemRedpackageSendGiftBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Android's Dialog runs onCreate on the first show, so the views in binding exist only from then
 * on; any member that reads binding earlier fails the uninitialized-property check.
 */
public final class RedPackageSendDialog extends BaseMoDialog {
    /**
     * Assigned once in onCreate; every later read re-checks it for null and throws an
     * uninitialized-property exception instead of a NullPointerException.
     */
    private DialogRedpackageSendBinding binding;
    /**
     * Set on each show by showSendDialog and read by the show listener to decide whether the
     * input, the selection and the gift list are reset.
     */
    private boolean needRefresh;
    /**
     * May be null; the record, rule and send buttons then do nothing beyond tracking the click.
     */
    private OnClickItemListener clickItemListener;
    /**
     * May be null; without it no LiveData is observed, so the balance never updates after creation
     * and the gift request is never made.
     */
    final LifecycleOwner lifecycleOwner;
    /**
     * Sent with the gift request and passed to the recharge screen.
     */
    final long roomId;
    private final RechargeViewModel rechargeViewModel;
    private final RoomRedPacketViewModel redPackageViewModel;
    /**
     * Gifts the user has picked, kept unique by id; the adapter's toggle, the amount total and the
     * send callback all share it, and clickSend receives this same list.
     */
    private final ArrayList<GiftInfo> selectGifts;
    private final MAdapter adapter;

    /**
     * Holds the room's gifts in gifts and draws each row as checked when a gift with the same id
     * is in selectGifts.
     */
    public final class MAdapter extends RecyclerView.Adapter<MAdapter.Viewholder> {
        final ArrayList<GiftInfo> gifts = new ArrayList<>();

        public final class Viewholder extends RecyclerView.ViewHolder {
            final ItemRedpackageSendGiftBinding bind;

            public Viewholder(ItemRedpackageSendGiftBinding bind) {
                super(bind.getRoot());
                this.bind = bind;
            }
        }

        @Override
        public final Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // passed only so the layout params resolve.
            ItemRedpackageSendGiftBinding binding = (ItemRedpackageSendGiftBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_redpackage_send_gift, parent, false);
            // Binding the owner lets LiveData-backed expressions in the item layout update; rows
            // get no owner when the dialog has none.
            LifecycleOwner owner = RedPackageSendDialog.this.lifecycleOwner;
            if (owner != null) {
                Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
                binding.setLifecycleOwner(owner);
            }
            Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
            return new Viewholder(binding);
        }

        @Override
        public final int getItemCount() {
            return this.gifts.size();
        }

        @Override
        public final void onBindViewHolder(Viewholder holder, final int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // isSelect is captured at bind time; notifyItemChanged below rebinds the row, so the
            // next tap on it sees the toggled value.
            final boolean isSelect = RedPackageSendDialog.this.checkIsSelect(this.gifts.get(position));
            final GiftInfo giftInfo = (GiftInfo) this.gifts.get(position);
            holder.bind.setGiftInfo(giftInfo);
            holder.bind.setChecked(Boolean.valueOf(isSelect));
            holder.bind.sdv.setImageURI(giftInfo.getSnapUrl());
            // Tapping an item toggles its selection state
            holder.bind.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect) {
                        removeSelect(giftInfo);
                    } else {
                        addSelect(giftInfo);
                    }
                    // The total is refreshed before the row redraw; for example, selecting gifts
                    // priced 10 and 25 shows 35.
                    updateSelectGiftAmountUi();
                    notifyItemChanged(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Applies the new gift and checked state at once, so a recycled holder does not draw a
            // frame with the previous gift's values.
            holder.bind.executePendingBindings();
        }
    }

    /**
     * Callbacks delivered to whoever called showSendDialog; clickSend gets the live selectGifts
     * list, the summed real price and a packet count already checked to lie between 20 and 100.
     */
    public interface OnClickItemListener {
        void clickRecord();

        void clickRule();

        void clickSend(ArrayList<GiftInfo> selectGiftList, long totalAmount, int totalPacket);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleOwner lifecycleOwner;
        // Inflated with no parent because the root becomes the dialog's content view below.
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_redpackage_send, null, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026          false\n        )");
        this.binding = (DialogRedpackageSendBinding) inflated;
        DialogRedpackageSendBinding sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        setContentView(sendBinding.getRoot());
        DialogRedpackageSendBinding sendBinding2 = this.binding;
        if (sendBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        TextView textView = sendBinding2.giftGoldCoinsTv;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.giftGoldCoinsTv");
        LongMemberFormat.Companion companion = LongMemberFormat.companion;
        UserManager instance = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "UserManager.getInstance()");
        // Shows the cached balance at once, before the fetch started by the show listener returns.
        textView.setText(LongMemberFormat.Companion.formatLongMember(instance.getDiamonds()));
        lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            DialogRedpackageSendBinding sendBinding3 = this.binding;
            if (sendBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            sendBinding3.setLifecycleOwner(lifecycleOwner);
            // Null values are skipped, so the last balance shown stays on screen.
            this.rechargeViewModel.getAllDiamonds().observe(lifecycleOwner, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    Long coins = (Long) o;
                    if (coins != null) {
                        TextView coinsView = binding.giftGoldCoinsTv;
                        Intrinsics.checkExpressionValueIsNotNull(coinsView, "binding.giftGoldCoinsTv");
                        LongMemberFormat.Companion companion = LongMemberFormat.companion;
                        coinsView.setText(LongMemberFormat.Companion.formatLongMember(coins.longValue()));
                    }
                }
            });
        }
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // No dimming of the screen behind the sheet; the decor background is made transparent
            // and its padding removed so the layout fills the window.
            window.setDimAmount(0.0F);
            Intrinsics.checkExpressionValueIsNotNull(window, "this");
            window.getDecorView().setBackgroundResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // With the full width and a fixed height, the dialog is a sheet at the bottom of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                Context context = window.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // The height is fixed from a dimension resource and does not depend on the
                // content.
                attributes.height = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_1162);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        sendBinding.tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickItemListener listener = clickItemListener;
                if (listener != null) {
                    listener.clickRecord();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        sendBinding.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickItemListener listener = clickItemListener;
                if (listener != null) {
                    listener.clickRule();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        sendBinding.loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateGifts();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        sendBinding.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeActivity.Companion companion = RechargeActivity.Companion;
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // Opens recharge for the diamond goods type, passing this room's id.
                RechargeActivity.Companion.start(context, Constant.GoodsType.GT_DIAMOND, roomId, EnterRechargeSource.OTHERS);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        sendBinding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickItemListener listener = clickItemListener;
                if (listener != null) {
                    // An empty selection stops the send with a toast before the count is read.
                    if (selectGifts.isEmpty()) {
                        ToastUtils.show("\u8bf7\u9009\u62e9\u4e9b\u793c\u7269\u5427~");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    EditText editText = binding.edtNum;
                    Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtNum");
                    Editable text = editText.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "binding.edtNum.text");
                    // Stays 0 for empty input or text that does not parse as an int, so both cases
                    // fall into the next check.
                    int packetCount = 0;
                    if (text.length() > 0) {
                        try {
                            EditText countEdit = binding.edtNum;
                            Intrinsics.checkExpressionValueIsNotNull(countEdit, "binding.edtNum");
                            packetCount = Integer.parseInt(countEdit.getText().toString());
                        } catch (Exception ignored) {
                            // Unparsable input leaves the count at 0
                        }
                    }
                    if (packetCount <= 0) {
                        ToastUtils.show("\u8bf7\u9009\u62e9\u793c\u7269\u6570\u91cf~");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Counts from 20 to 100 inclusive are accepted: 19 is rejected here, 150 by
                    // the next check, and 20 or 100 pass through.
                    if (packetCount < 20) {
                        ToastUtils.show("\u7ea2\u5305\u6570\u91cf\u592a\u5c11\u5566\uff0c\u81f3\u5c1120\u4e2a\u54e6~");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (packetCount > 100) {
                        ToastUtils.show("\u7ea2\u5305\u6570\u91cf\u592a\u591a\u5566\uff0c\u6700\u591a100\u4e2a\u54e6~");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The button is locked only after the callback has run; it stays locked until
                    // initSendBtnUi is called.
                    listener.clickSend(selectGifts, getSelectGiftAmount(), packetCount);
                    loadingSendBtnUi();
                }
                // Early returns track the click themselves, so each path reaches the tracking call
                // exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView = sendBinding.rv;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.rv");
        // Not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DialogRedpackageSendBinding sendBinding4 = this.binding;
        if (sendBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        recyclerView = sendBinding4.rv;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.rv");
        recyclerView.setAdapter(this.adapter);
        sendBinding4 = this.binding;
        if (sendBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Every item gets itemRight on its right side and only position 0 gets firstItemLeft; with
        // three gifts, the first has both offsets and the other two only the right one.
        sendBinding4.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int firstItemLeft;
            private final int itemRight;

            {
                // Both offsets are read from resources once, when the decoration is built, not on
                // each layout pass.
                Context context = RedPackageSendDialog.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                firstItemLeft = context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_40);
                Context context2 = RedPackageSendDialog.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                itemRight = context2.getResources().getDimensionPixelOffset(R.dimen.view_dimen_16);
            }

            // Only the first item gets a left margin
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.right = itemRight;
                if (childAdapterPosition == 0) {
                    outRect.left = firstItemLeft;
                    return;
                }
                outRect.left = 0;
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Starts a balance fetch on every show; the result arrives through the
                // getAllDiamonds observer set up in onCreate.
                updateMyCoin();
                // The gift list is requested only from here, via clearAllData, and from the retry
                // button, so a show with needRefresh false keeps the list loaded before.
                if (needRefresh) {
                    clearAllData();
                }
                // Runs after a possible reset, so a refreshed show displays a total of 0.
                updateSelectGiftAmountUi();
            }
        });
    }

    /**
     * Public so code outside the dialog can re-enable the send button that loadingSendBtnUi
     * locked, and put its label back.
     */
    public final void initSendBtnUi() {
        DialogRedpackageSendBinding sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (sendBinding != null) {
            sendBinding = this.binding;
            if (sendBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // Acts only while the dialog is showing; when it is hidden the button keeps its
            // current state.
            if (sendBinding.tvSend != null && isShowing()) {
                sendBinding = this.binding;
                if (sendBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                TextView textView = sendBinding.tvSend;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvSend");
                textView.setClickable(true);
                sendBinding = this.binding;
                if (sendBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                textView = sendBinding.tvSend;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvSend");
                textView.setText("发送红包");
            }
        }
    }

    /**
     * Matches by id and not by object identity, so a gift object from a fresh load still counts as
     * selected if its id is in the list; the scan is linear in the selection size.
     */
    private final boolean checkIsSelect(GiftInfo giftInfo) {
        boolean result = false;
        for (GiftInfo item : this.selectGifts) {
            if (item.getId() == giftInfo.getId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Ignores a gift whose id is already selected, which keeps selectGifts free of duplicates.
     */
    private final void addSelect(GiftInfo giftInfo) {
        if (!checkIsSelect(giftInfo)) {
            this.selectGifts.add(giftInfo);
        }
    }

    /**
     * The loop must stop right after remove, since going on with the iterator of an ArrayList
     * changed mid-loop can throw ConcurrentModificationException.
     */
    private final void removeSelect(GiftInfo giftInfo) {
        for (GiftInfo item : this.selectGifts) {
            if (item.getId() == giftInfo.getId()) {
                this.selectGifts.remove(item);
                break;
            }
        }
    }

    /**
     * Order matters: the selection is cleared and the rows redrawn before the reload, so no checks
     * stay visible while loading; initSendBtnUi last unlocks a button left locked by an earlier
     * send.
     */
    private final void clearAllData() {
        DialogRedpackageSendBinding sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        EditText editText = sendBinding.edtNum;
        Intrinsics.checkExpressionValueIsNotNull(editText, "binding.edtNum");
        // Setting null empties the packet-count field, so the next send reads an empty count until
        // the user types one.
        editText.setText(null);
        this.selectGifts.clear();
        this.adapter.notifyDataSetChanged();
        updateGifts();
        initSendBtnUi();
    }

    private final void updateMyCoin() {
        this.rechargeViewModel.fetchCoins();
    }

    /**
     * Shows the loading view and hides the list, then swaps in success, empty or error states from
     * the response; it needs a non-null lifecycleOwner, otherwise only the loading state appears
     * and no request is made.
     */
    private final void updateGifts() {
        DialogRedpackageSendBinding sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        sendBinding.loadingView.showLoading();
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView = sendBinding.rv;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.rv");
        // INVISIBLE, so the list keeps its layout space while loading.
        recyclerView.setVisibility(View.INVISIBLE);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            // Each call observes the LiveData returned for that call's request.
            this.redPackageViewModel.getRedPacketGifts(this.roomId).observe(lifecycleOwner, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    DataResult result = (DataResult) o;
                    Intrinsics.checkExpressionValueIsNotNull(result, "it");
                    if (result.success) {
                        Object data = result.data;
                        Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
                        // A successful response with zero gifts shows the empty view while the
                        // list stays hidden.
                        if (((RedPacket.GetRedPacketGiftsRsp) data).getGiftCount() == 0) {
                            binding.loadingView.showEmpty();
                            RecyclerView giftList = binding.rv;
                            Intrinsics.checkExpressionValueIsNotNull(giftList, "binding.rv");
                            giftList.setVisibility(View.INVISIBLE);
                        } else {
                            binding.loadingView.dismiss();
                            RecyclerView giftList = binding.rv;
                            Intrinsics.checkExpressionValueIsNotNull(giftList, "binding.rv");
                            giftList.setVisibility(View.VISIBLE);
                        }
                        // The selection is cleared and the total reset on every successful load,
                        // so no selection carries over into the new list.
                        selectGifts.clear();
                        updateSelectGiftAmountUi();
                        MAdapter giftAdapter = adapter;
                        Object newData = result.data;
                        Intrinsics.checkExpressionValueIsNotNull(newData, "it.data");
                        List<GiftInfo> gifts = ((RedPacket.GetRedPacketGiftsRsp) newData).getGiftList();
                        giftAdapter.gifts.clear();
                        // A null or empty gift list leaves the adapter empty after the clear
                        // above.
                        if (gifts != null) {
                            Collection<GiftInfo> collection = gifts;
                            if (!collection.isEmpty()) {
                                giftAdapter.gifts.addAll(collection);
                            }
                        }
                        giftAdapter.notifyDataSetChanged();
                        return;
                    }
                    // A failed result shows the error view, whose retry listener calls updateGifts
                    // again.
                    binding.loadingView.showError();
                    RecyclerView giftList = binding.rv;
                    Intrinsics.checkExpressionValueIsNotNull(giftList, "binding.rv");
                    giftList.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * The listener and needRefresh must be set before super.show(), because the show listener
     * reads needRefresh and the buttons read the listener.
     */
    public final void showSendDialog(OnClickItemListener listener, boolean needRefresh) {
        // Drops subscriptions left on both view models before a new show starts requests.
        this.rechargeViewModel.clearDisposables();
        this.redPackageViewModel.clearDisposables();
        this.clickItemListener = listener;
        this.needRefresh = needRefresh;
        super.show();
    }

    /**
     * The window is dismissed first and the view models cleared after; showSendDialog clears their
     * disposables again before the next show.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        this.redPackageViewModel.onCleared();
        this.rechargeViewModel.onCleared();
    }

    private final void updateSelectGiftAmountUi() {
        DialogRedpackageSendBinding sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Formats the selected total into the room_redpackage_select_amount string through
        // LongMemberFormat.
        TextView textView = sendBinding.tvAllAmount;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvAllAmount");
        Context context = getContext();
        int i = R.string.room_redpackage_select_amount;
        Object[] objArr = new Object[1];
        LongMemberFormat.Companion companion = LongMemberFormat.companion;
        objArr[0] = LongMemberFormat.Companion.formatLongMember(getSelectGiftAmount());
        textView.setText(context.getString(i, objArr));
    }

    /**
     * Sums getRealPrice over selectGifts; an empty selection gives 0, and gifts priced 10, 25 and
     * 5 give 40.
     */
    private final long getSelectGiftAmount() {
        if (this.selectGifts.isEmpty()) {
            return 0;
        }
        long amount = 0;
        for (GiftInfo giftInfo : this.selectGifts) {
            amount += giftInfo.getRealPrice();
        }
        return amount;
    }

    /**
     * Makes the send button unclickable and shows an in-progress label, so repeated taps cannot
     * send again until initSendBtnUi runs.
     */
    private final void loadingSendBtnUi() {
        DialogRedpackageSendBinding sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        TextView textView = sendBinding.tvSend;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvSend");
        textView.setClickable(false);
        sendBinding = this.binding;
        if (sendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        textView = sendBinding.tvSend;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvSend");
        textView.setText("红包发送中...");
    }

    /**
     * Each dialog creates its own view models and selection list; lifecycleOwner may be null,
     * which turns off every LiveData observation in this class.
     */
    public RedPackageSendDialog(Context context, LifecycleOwner lifecycleOwner, long roomId) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.roomId = roomId;
        this.rechargeViewModel = new RechargeViewModel();
        this.redPackageViewModel = new RoomRedPacketViewModel();
        this.selectGifts = new ArrayList<>();
        this.adapter = new MAdapter();
    }
}
