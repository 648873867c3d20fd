package com.valletro.zalrivo.chat.room.view.binddateroom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.BindDateRoomModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.BindDateLoadingView;
import com.valletro.zalrivo.common.widget.dialog.ConfirmCenterDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.RoomPagerBinding;
import com.xiaomi.gamecenter.sdk.UserInfoAvatarBinding;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class BindDateRequestListWorkDialog extends AppCompatDialog {
    private RoomPagerBinding binding;
    private LifecycleOwner lifecycleOwner;
    private MRecyclerView manList;
    private MRecyclerView womanList;
    private BindDateRoomModel model = new BindDateRoomModel();
    private long roomId;
    private long seatId;
    private ApplyListener listener;
    ConfirmCenterDialog confirmDialog;

    public BindDateRequestListWorkDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        binding = (RoomPagerBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.dialog_binddate_dialog_requestlistwork, null, false);
        binding.setLifecycleOwner(lifecycleOwner);
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        window.setDimAmount(0.6f);

        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_1342);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }

        binding.imageView.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        MRecyclerView.MAdapter.ApplyActionListener actionListener = new MRecyclerView.MAdapter.ApplyActionListener() {
            @Override
            public void refuseUser(User.UserInfo info, boolean isMan) {
                model.operateSeat(roomId, seatId, Constant.SeatAction.SA_APPLY_REFUSE, isMan ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN , info.getUid(), null).observe(lifecycleOwner, result -> {
                    if (result.success) {
                        if (isMan) {
                            if (manList != null) manList.loadApplyList(roomId, seatId);
                        } else {
                            if (womanList != null) womanList.loadApplyList(roomId, seatId);
                        }
                        return;
                    }
                    ToastUtils.showToast(result.message);
                    // these error codes still require the list to be reloaded
                    if (result.code == 6005 || result.code == 4053) {
                        if (isMan) {
                            if (manList != null) manList.loadApplyList(roomId, seatId);
                        } else {
                            if (womanList != null) womanList.loadApplyList(roomId, seatId);
                        }
                    }

                });
            }

            @Override
            public void acceptUser(User.UserInfo info, boolean isMan) {
                model.operateSeat(roomId, seatId, Constant.SeatAction.SA_APPLY_ACCEPT, isMan ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN , info.getUid(), null).observe(lifecycleOwner, result -> {
                    if (result.success) {
                        if (isMan) {
                            if (manList != null) manList.loadApplyList(roomId, seatId);
                        } else {
                            if (womanList != null) womanList.loadApplyList(roomId, seatId);
                        }
                        return;
                    }
                    ToastUtils.showToast(result.message);
                    // these error codes still require the list to be reloaded
                    if (result.code == 6005 || result.code == 4053) {
                        if (isMan) {
                            if (manList != null) manList.loadApplyList(roomId, seatId);
                        } else {
                            if (womanList != null) womanList.loadApplyList(roomId, seatId);
                        }
                    }
                });
            }

            @Override
            public void onUserClick(User.UserInfo info) {
                if (listener != null) {
                    listener.onUserSelected(info);
                    dismiss();
                }
            }
        };
        binding.subtitleText.setOnClickListener(view -> {

            View.OnClickListener onClickListener = v -> {
                model.operateSeat(roomId, seatId, Constant.SeatAction.SA_APPLY_CLEAR, Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL , null, null).observe(lifecycleOwner, result -> {
                    if (result.success) {
                        if (manList != null) manList.loadApplyList(roomId, seatId);
                        if (womanList != null) womanList.loadApplyList(roomId, seatId);
                    } else {
                        ToastUtils.showToast(result.message);
                    }
                });

                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            if (confirmDialog == null) {
                confirmDialog = new ConfirmCenterDialog(getContext());
            }
            confirmDialog.show("是否移除全部申请", "否", "是", onClickListener);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        binding.titleText.setOnClickListener(view -> {
            model.operateSeat(roomId, seatId, Constant.SeatAction.SA_APPLY_ACCEPTALL, Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL , null, null).observe(lifecycleOwner, result -> {
                if (result.success) {
                    if (manList != null) manList.loadApplyList(roomId, seatId);
                    if (womanList != null) womanList.loadApplyList(roomId, seatId);
                } else {
                    ToastUtils.showToast(result.message);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        manList = new MRecyclerView(getContext(), lifecycleOwner, true, model, actionListener);
        womanList = new MRecyclerView(getContext(), lifecycleOwner, false, model, actionListener);
        binding.pager.setAdapter(new MPagerAdapter(manList, womanList));
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    binding.countText.setEnabled(false);
                    binding.statusText.setEnabled(true);
                } else {
                    binding.countText.setEnabled(true);
                    binding.statusText.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.pager.setOffscreenPageLimit(3);
        binding.countText.setOnClickListener(view -> {
            binding.pager.setCurrentItem(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.statusText.setOnClickListener(view -> {
            binding.pager.setCurrentItem(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        this.manList.loadingView.setRetryListener(view -> {
            if (manList != null) manList.loadApplyList(roomId, seatId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.womanList.loadingView.setRetryListener(view -> {
            if (womanList != null) womanList.loadApplyList(roomId, seatId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        setOnShowListener(dialog -> {
            binding.pager.setCurrentItem(0);
            binding.countText.setEnabled(false);
            binding.statusText.setEnabled(true);
            if (manList != null) manList.loadApplyList(roomId, seatId);
            if (womanList != null) womanList.loadApplyList(roomId, seatId);
        });

        setOnDismissListener(dialog -> {
            if (manList != null) manList.reset();
            if (womanList != null) womanList.reset();
        });
    }

    public void showRequests(long roomId, long seatId, ApplyListener listener) {
        this.roomId = roomId;
        this.seatId = seatId;
        this.listener = listener;
        super.show();
    }
    static class MRecyclerView extends FrameLayout {
        private RecyclerView recyclerView;
        protected BindDateLoadingView loadingView;
        private MAdapter adapter;
        private boolean isMan;
        private LifecycleOwner lifecycleOwner;
        private BindDateRoomModel model;
        private Observer<DataResult<Seat.ApplyListRsp>> observer;
        private LiveData<DataResult<Seat.ApplyListRsp>> applyListLiveData;
        private long roomId;
        private long seatId;
        static class MAdapter extends RecyclerView.Adapter {
            List<User.UserInfo> users = new ArrayList<>();
            ApplyActionListener listener;
            boolean isMan;

            public interface ApplyActionListener {
                void onUserClick(User.UserInfo info);
                void refuseUser(User.UserInfo info, boolean isMan);
                void acceptUser(User.UserInfo info, boolean isMan);
            }
            public class Viewholder extends RecyclerView.ViewHolder {
                public UserInfoAvatarBinding binding;
                public Viewholder(UserInfoAvatarBinding binding) {
                    super(binding.getRoot());
                    this.binding = binding;
                }
            }

            public MAdapter(ApplyActionListener listener, boolean isMan) {
                this.listener = listener;
                this.isMan = isMan;
            }

            public void clearItems() {
                users.clear();
                notifyDataSetChanged();
            }



            @Override
            public int getItemCount() {
                return users.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                UserInfoAvatarBinding binding = (UserInfoAvatarBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.layout_item_binddate_dialog_requestlistwork, parent, false);
                if (parent.getContext() instanceof LifecycleOwner) {
                    binding.setLifecycleOwner((LifecycleOwner) parent.getContext());
                }
                return new Viewholder(binding);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Viewholder viewholder = (Viewholder) holder;
                User.UserInfo info = users.get(position);
                viewholder.binding.setPosition(Integer.valueOf(position));
                viewholder.binding.setUserInfo(info);
                viewholder.binding.avatarView.setImageURI(info.getAvatar());
                if (info.hasMarkCertificate() && info.getMarkCertificate().hasPic()) {
                    viewholder.binding.backgroundDrawee.setImageURI(info.getMarkCertificate().getPic());
                    viewholder.binding.backgroundDrawee.setVisibility(View.VISIBLE);
                } else {
                    viewholder.binding.backgroundDrawee.setVisibility(View.GONE);
                }

                if (info.hasUserNobility() && info.getUserNobility().hasNobilityInfo()) {
                    viewholder.binding.avatarDrawee.setImageURI(info.getUserNobility().getNobilityInfo().getNobilityMedal());
                    viewholder.binding.avatarDrawee.setVisibility(View.VISIBLE);
                } else {
                    viewholder.binding.avatarDrawee.setVisibility(View.GONE);
                }
                viewholder.binding.avatarView.setOnClickListener(view -> {
                    listener.onUserClick(info);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                viewholder.binding.nameText.setOnClickListener(view -> {
                    listener.acceptUser(info, isMan);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                viewholder.binding.subtitleText.setOnClickListener(view -> {
                    listener.refuseUser(info, isMan);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                viewholder.binding.executePendingBindings();
            }
        }
        public MRecyclerView(Context context, LifecycleOwner owner, boolean isMan, BindDateRoomModel model, MAdapter.ApplyActionListener listener) {
            super(context);
            this.lifecycleOwner = owner;
            this.isMan = isMan;
            this.model = model;
            LayoutInflater.from(context).inflate(R.layout.layout_binddate_requestlistwork_recyclerview, this, true);
            recyclerView = findViewById(R.id.rcv);
            loadingView = findViewById(R.id.loadview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new MAdapter(listener, isMan);
            recyclerView.setAdapter(adapter);
            observer = result -> {
                if (result.success) {
                    if (result.data.getUserInfosList() == null || result.data.getUserInfosList().size() == 0) {
                        loadingView.showEmpty(LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_dialog_request_empty, null));
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    loadingView.dismiss();
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.users.clear();
                    adapter.users.addAll(result.data.getUserInfosList());
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.showError();
                    recyclerView.setVisibility(View.GONE);
                }
            };
        }

        public void loadApplyList(long roomId, long seatId) {
            this.roomId = roomId;
            this.seatId = seatId;
            requestApplyList();
        }

        private void requestApplyList() {
            showLoadingIfEmpty();
            if (applyListLiveData != null) {
                applyListLiveData.removeObserver(observer);
                applyListLiveData = null;
            }
            applyListLiveData = model.loadApplyList(roomId, seatId, isMan ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN);
            applyListLiveData.observe(lifecycleOwner, observer);
        }

        public void reset() {
            adapter.clearItems();
            if (applyListLiveData != null) {
                applyListLiveData.removeObserver(observer);
                applyListLiveData = null;
            }
        }

        private void showLoadingIfEmpty() {
            if (adapter.getItemCount() == 0) {
                loadingView.showLoading();
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    static class MPagerAdapter extends PagerAdapter {
        private MRecyclerView manView, womanView;
        public MPagerAdapter(MRecyclerView manView, MRecyclerView womanView) {
            this.manView = manView;
            this.womanView = womanView;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (position == 0) {
                container.addView(manView);
                return manView;
            } else {
                container.addView(womanView);
                return womanView;
            }
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    public interface ApplyListener {
        void onUserSelected(User.UserInfo info);
    }

}
