/*
 * A dialog listing the seat-matching pairs of one dating round, each as two avatars. showWithIds
 * stores three ids and shows the dialog; the show listener then hides the list, shows loading and
 * subscribes to a fresh LiveData from BindDateRoomModel.getDatingSeatMatching, and retry repeats
 * that request. One reused observer switches the dialog between list, empty view and error. Every
 * new request, and every dismissal, first removes the observer from the previous LiveData, so at
 * most one request is observed at a time.
 */
package com.valletro.zalrivo.chat.room.view.binddateroom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.RoomSense;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.BindDateRoomModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.BindDateLoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.DatingSeatMatchingBinding;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class BindDateNotifyResultDialog extends AppCompatDialog {

    private MAdapter adapter = new MAdapter();
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private BindDateLoadingView loadingView;

    private BindDateRoomModel roomModel = new BindDateRoomModel();

    private LiveData<DataResult<RoomSense.GetDatingSeatMatchingRsp>> resultLiveData;
    /**
     * The observer is bound to this owner's lifecycle, so results are delivered only while it is
     * active. The owner must be non-null before the dialog is shown, because observe reads its
     * lifecycle.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Set by showWithIds before each show and read by both the show listener and retry.
     */
    private long roomId;
    private long fromUserId;
    private long toUserId;

    private Observer<DataResult<RoomSense.GetDatingSeatMatchingRsp>> resultObserver;

    public BindDateNotifyResultDialog(Context context, LifecycleOwner owner) {
        super(context);
        lifecycleOwner = owner;
        setContentView(R.layout.dialog_binddate_notifyresult);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                BindDateNotifyResultDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        loadingView = (BindDateLoadingView) findViewById(R.id.loadview);
        loadingView.setRetryListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                recyclerView.setVisibility(View.GONE);
                loadingView.showLoading();
                // Dropping the old subscription first keeps a late answer to an earlier request
                // from overwriting this request's result.
                if (resultLiveData != null) {
                    resultLiveData.removeObserver(resultObserver);
                    resultLiveData = null;
                }

                resultLiveData = roomModel.getDatingSeatMatching(roomId, fromUserId, toUserId);
                resultLiveData.observe(lifecycleOwner, resultObserver);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setCancelable(true);
        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null != lp) {
            lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_916);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        // Assigned after the retry listener that refers to it. This works because the field is
        // only read on a click or a show, by which time the constructor has assigned it.
        resultObserver = new Observer() {

            @Override
            public final void onChanged(Object obj) {
                DataResult<RoomSense.GetDatingSeatMatchingRsp> result = (DataResult<RoomSense.GetDatingSeatMatchingRsp>) obj;
                // A failed request or a null item list shows the error view with retry; the list
                // stays hidden.
                if (!result.success || result.data.getItemsList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    loadingView.showError();
                    return;
                }
                adapter.updateData(result.data.getItemsList());
                // Success with zero items shows the empty layout, and the list stays hidden from
                // the show or retry step.
                if (adapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingView.dismiss();
                } else {
                    // Inflated with no parent, so each empty result creates a new empty view.
                    loadingView.showEmpty(LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_dialog_notifyresult_empty, null));
                }
            }
        };

        // Fetching on every show means reopening with new ids reloads the data. Old rows remain in
        // the adapter but stay hidden until the new result arrives.
        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public final void onShow(DialogInterface dialogInterface) {
                recyclerView.setVisibility(View.GONE);
                loadingView.showLoading();
                if (resultLiveData != null) {
                    resultLiveData.removeObserver(resultObserver);
                    resultLiveData = null;
                }

                resultLiveData = roomModel.getDatingSeatMatching(roomId, fromUserId, toUserId);
                resultLiveData.observe(lifecycleOwner, resultObserver);
            }
        });

        // Unsubscribing on dismiss stops a late result from updating the closed dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (resultLiveData != null) {
                    resultLiveData.removeObserver(resultObserver);
                    resultLiveData = null;
                }
            }
        });
    }

    /**
     * The ids must be stored before super.show(), because showing triggers the onShow listener
     * that reads them.
     */
    public final void showWithIds(long roomID, long fromUserid, long toUserid) {
        roomId = roomID;
        fromUserId = fromUserid;
        toUserId = toUserid;
        super.show();
    }


    static final class MAdapter extends RecyclerView.Adapter {

        /**
         * Owned by the adapter and replaced as a whole by updateData.
         */
        List<RoomSense.DatingSeatMatching> items = new ArrayList<>();

        private MAdapter() {}

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            MAdapter.Viewholder item = (MAdapter.Viewholder) viewholder;

            RoomSense.DatingSeatMatching datingSeatMatching = this.items.get(position);
            ((Viewholder) viewholder).binding.setDatingSeatMatching(datingSeatMatching);
            // The from user fills the male avatar and the to user the female one; a missing user
            // passes a null URI.
            item.binding.maleAvatar.setImageURI(datingSeatMatching.getFromUser() == null ? null : datingSeatMatching.getFromUser().getAvatar());
            item.binding.femaleAvatar.setImageURI(datingSeatMatching.getToUser() != null ? datingSeatMatching.getToUser().getAvatar() : null);
            item.binding.executePendingBindings();
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            DatingSeatMatchingBinding binding = (DatingSeatMatchingBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.layout_item_binddatenotifyresult, viewGroup, false);
            Context context = viewGroup.getContext();
            // The binding gets a lifecycle owner only when the parent's context is itself a
            // LifecycleOwner.
            if (context instanceof LifecycleOwner) {
                binding.setLifecycleOwner((LifecycleOwner) context);
            }

            return new Viewholder(binding);
        }

        /**
         * A null or empty list clears all rows; any change redraws the whole list through
         * notifyDataSetChanged.
         */
        public void updateData(List<RoomSense.DatingSeatMatching> list) {
            items.clear();
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        public class Viewholder extends RecyclerView.ViewHolder {

            DatingSeatMatchingBinding binding;

            public Viewholder(DatingSeatMatchingBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }


        }
    }
}
