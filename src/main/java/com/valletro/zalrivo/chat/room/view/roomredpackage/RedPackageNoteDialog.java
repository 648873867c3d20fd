/*
 * Builds the two record pages once in onCreate and keeps them for the dialog's life; the pager
 * only adds and removes these same two views. Each page observes one result of the view model and
 * replaces its list's adapter whenever a result arrives. onStart asks for fresh records every time
 * the dialog shows, so a shown page moves from loading to the list, the empty view or the error.
 * The back button calls whatever listener showWithListener last stored; shown by plain show() with
 * none stored, a back tap does nothing.
 */
package com.valletro.zalrivo.chat.room.view.roomredpackage;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomRedPacketViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.widget.BaseMoDialog;
import com.valletro.zalrivo.common.widget.RedPackageLoadingView;
import com.xiaomi.gamecenter.sdk.TabPagerBinding;
import com.zalrivo.model.pb.RedPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's red-packet record dialog (dialog_redpackage_note: back button, tabs, pager): one page
 * of the packets the user sent in the room, one of the shares the user grabbed, each its list
 * (view_dialog_send_redpackage / view_dialog_receive_redpackage) fed by RoomRedPacketViewModel.
 */
public final class RedPackageNoteDialog extends BaseMoDialog {
    private final LifecycleOwner lifecycleOwner;
    private final long roomId;
    private OnClickBackListener backListener;
    /**
     * One view model per dialog object, made directly rather than from a provider, so showing the
     * same dialog again reuses it and its results.
     */
    private final RoomRedPacketViewModel viewModel = new RoomRedPacketViewModel();

    public RedPackageNoteDialog(Context context, LifecycleOwner lifecycleOwner, long roomId) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabPagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_redpackage_note, null, false);
        // Without an owner the binding gets none.
        if (lifecycleOwner != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        binding.imageView.setOnClickListener(view -> {
            if (backListener != null) {
                backListener.clickBack();
            }
        });
        // The view model is initialised before page() takes its two results.
        viewModel.init();
        View sent = page(R.layout.view_dialog_send_redpackage, viewModel.sendRecordResult);
        View received = page(R.layout.view_dialog_receive_redpackage, viewModel.receiveRecordResult);
        // Titles follow pager positions: 0 is the sent page, 1 the received one, matching
        // instantiateItem.
        String[] titles = {getContext().getString(R.string.redpackage_record_sent), getContext().getString(R.string.redpackage_record_received)};
        binding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager gets the same prebuilt view for a position each time. destroyItem
                // removes it from the container, so adding it again does not fail on a view that
                // still has a parent.
                View page = position == 0 ? sent : received;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.tabLayout.setViewPager(binding.pager);
    }

    /** Each time the dialog shows, both pages ask for their first page of records. */
    @Override
    protected void onStart() {
        super.onStart();
        // Both lists are asked for separately; either can succeed while the other fails.
        viewModel.refreshSendRecord(roomId);
        viewModel.refreshReceiveRecord(roomId);
    }

    /** A page of records: its list shows what the view model's result brings (each record's user and amount). */
    private View page(int layout, LiveData<DataResult<RedPacket.RedPacketRecordRsp>> records) {
        View page = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layout, null, false).getRoot();
        RecyclerView list = page.findViewById(R.id.rcv);
        RedPackageLoadingView loading = page.findViewById(R.id.v_loading);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The loading state shows from creation until the first result reaches this page.
        loading.showLoading();
        records.observe(lifecycleOwner, result -> {
            // Each result builds a new adapter. A failure passes an empty list, so a failed
            // refresh after a good one leaves 0 rows and the error view, not the old records.
            list.setAdapter(new RecordAdapter(result.success ? result.data.getRecordsList() : new ArrayList<>()));
            if (!result.success) {
                loading.showError();
            } else if (result.data.getRecordsCount() == 0) {
                loading.showEmpty();
            } else {
                loading.setVisibility(View.GONE);
            }
        });
        return page;
    }

    /**
     * Holds the list it was given for its whole life; new records come as a new adapter, not as an
     * update to this one.
     */
    private static final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RedPacket.RedPacketRecord> records;

        RecordAdapter(List<RedPacket.RedPacketRecord> records) {
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's two-line row; the anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Line one shows the nickname; line two fills the amount string with the amount, the
            // count and the record's time formatted as year-month-day hour:minute.
            RedPacket.RedPacketRecord record = records.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(record.getUser().getNickname());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(holder.itemView.getContext()
                    .getString(R.string.redpackage_record_amount, record.getAmount(), record.getNumber(),
                            DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", record.getTime())));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * The listener is stored before showing, so a back tap during this showing uses it; each call
     * replaces the previous listener.
     */
    public final void showWithListener(OnClickBackListener listener) {
        this.backListener = listener;
        super.show();
    }

    /** The back button's listener: the send dialog comes back. */
    public interface OnClickBackListener extends RedPackageInfoDialog.OnClickBackListener {
    }
}
