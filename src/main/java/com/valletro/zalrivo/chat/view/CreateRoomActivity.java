/*
 * Screen for naming a new room, picking its type and creating it. initViews wires the views,
 * builds a CreateRoomPresenter with this activity as its view, shows loading and requests the type
 * list. The a(Room.GetTypeListRsp) callback fills a three-column grid whose adapter tracks the
 * selected type id. The create button is enabled only when the name has at least two characters
 * and the types have loaded. A click asks for RECORD_AUDIO and then sends the name, the selected
 * type id and the user id to the presenter. a(Room.CreateRoomRsp) reports the result, and a
 * success makes the next onPause close the screen.
 */
package com.valletro.zalrivo.chat.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.presenter.CreateRoomPresenter;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.HiFunUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.NoLeakEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.xiaomi.gamecenter.sdk.aeg;
import com.xiaomi.gamecenter.sdk.zk;

import java.util.List;

/**
 * 创建房间界面
 */
public class CreateRoomActivity extends RoomBaseActivity implements View.OnClickListener, zk {
    private NoLeakEditText roomNameEt;
    private TextView roomNameTv;
    private Button createRoomBtn;
    private TextView tipTv;
    private ImageView backIv;
    private RecyclerView roomTypeView;
    private RoomTypeAdapter typeAdapter;
    private CreateRoomPresenter presenter;

    /**
     * Set true only once the type list has arrived. The text watcher needs it to enable the
     * button, because createRoom reads typeAdapter, which exists only after that callback.
     */
    private boolean typesLoaded = false;
    private User user;
    private InputMethodManager inputMethodManager;
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Set only on a successful create with an empty server message, and read in onPause.
     */
    private boolean shouldFinish = false;

    @Override
    final int getLayoutId() {
        return R.layout.create_room;
    }

    @Override
    final void initViews() {
        user = UserManager.getInstance().getCurrentUser();
        roomNameEt = findViewById(R.id.room_name_et);
        roomNameTv = findViewById(R.id.room_name_tv);
        backIv = findViewById(R.id.create_room_back_iv);
        tipTv = findViewById(R.id.room_tip_tv);
        createRoomBtn = findViewById(R.id.create_room_btn);
        createRoomBtn.setOnClickListener(this);
        // The button starts disabled. Only the text watcher below turns it on.
        createRoomBtn.setClickable(false);
        backIv.setOnClickListener(this);

        presenter = new CreateRoomPresenter();
        presenter.setView(this);
        // Loading stays visible until the type list callback or one of the error callbacks calls
        // hideLoading.
        showLoading();
        presenter.getRoomTypes(user.getId());

        roomTypeView = findViewById(R.id.room_type_view);

        // The character counter starts at 0 before any input.
        roomNameTv.setText(getResources().getString(R.string.room_name, 0));

        roomNameEt.requestFocus();

        roomNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = roomNameEt.getText().toString();
                // The check uses the untrimmed length. With types loaded, "ab" enables the button
                // and "a" disables it with the half-opacity background and text colour. Two spaces
                // also enable it, but onClick trims them and shows the empty-name toast instead.
                if (str.length() >= 2 && typesLoaded) {
                    createRoomBtn.setClickable(true);
                    createRoomBtn.setBackgroundResource(R.drawable.room_yellow_button_bg);
                    createRoomBtn.setTextColor(getResources().getColor(R.color.black));
                } else {
                    createRoomBtn.setClickable(false);
                    createRoomBtn.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
                    createRoomBtn.setTextColor(getResources().getColor(R.color.color_black_p50));
                }
                // From 30 characters on, the tip toast replaces the counter update. Typing the
                // 30th character toasts and leaves the counter showing 29.
                if (str.length() >= 30) {
                    toast(getResources().getString(R.string.room_name_max_tip));
                } else {
                    roomNameTv.setText(getResources().getString(R.string.room_name, str.length()));
                }
            }
        });

        // Cached so createRoom can hide the keyboard before the request.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View view) {
        if (view == createRoomBtn) {
            // Trimming makes a name made only of whitespace count as empty, so no permission
            // request is made for it.
            final String roomName = roomNameEt.getText().toString().trim();
            if (!TextUtils.isEmpty(roomName)) {
                // The request result arrives as a Boolean and is handed to createRoom. createRoom
                // may throw because the subscriber lambda is allowed to.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> createRoom(roomName, granted));
            } else {
                ToastUtils.show(R.string.room_name_is_not_null);
            }
        } else if (view == backIv) {
            finish();
        }
    }

    /**
     * A denied permission opens the settings screen from HiFunUtils and sends nothing. A granted
     * one hides the keyboard, shows loading and submits the request.
     */
    private void createRoom(String roomName, Boolean granted) throws Exception {
        if (!granted) {
            startActivity(HiFunUtils.getPermissionSettingsIntent(CreateRoomActivity.this));
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(roomNameEt.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        showLoading();
        // selectedId is the first type unless the user tapped another grid item.
        presenter.createRoom(typeAdapter.selectedId, roomName, user.getId());
    }

    @Override
    public final void a(Room.GetTypeListRsp data) {
        hideLoading();
        typesLoaded = true;
        List<Room.TypeItem> roomTypeList = data.getTypesList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        roomTypeView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DensityUtil.dp2px(4);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Equal insets on all four sides put 8dp between neighbouring cells and 4dp at the
                // grid edges.
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        roomTypeView.setLayoutManager(gridLayoutManager);
        typeAdapter = new RoomTypeAdapter(roomTypeList);
        roomTypeView.setAdapter(typeAdapter);
    }

    @Override
    public final void b(String errMsg) {
        this.typesLoaded = false;
        handleRequestError(errMsg);
    }

    @Override
    public final void a(final Room.CreateRoomRsp rsp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp.getRetCode() == 0) {
                    if (!TextUtils.isEmpty(rsp.getMsg())) {
                        toast(rsp.getMsg());
                    } else {
                        toast(R.string.create_room_success);
                        LogInfo.log("\u521b\u5efa\u623f\u95f4\u6210\u529f:" + rsp.getRoomId());
                        // Success does not finish the screen here. It marks it so the next onPause
                        // closes it.
                        shouldFinish = true;
                        // The created room and the current user id are passed on to aeg.a().a.
                        aeg.a().a(rsp.getRoom(), user.getId());
                    }
                } else if (rsp.getRetCode() == 5004) {
                    ToastUtils.show(R.string.room_created);
                } else if (rsp.getRetCode() == 7001) {
                    ToastUtils.show(R.string.room_name_invalidate);
                } else {
                    toast(R.string.create_room_failure);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldFinish) {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public final void a(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleRequestError(message);
            }
        });
    }

    /**
     * Hides loading in every case. A null or empty message falls back to the generic
     * request_failure text.
     */
    private void handleRequestError(String errMsg) {
        hideLoading();
        if (TextUtils.isEmpty(errMsg)) {
            toast(R.string.request_failure);
        } else {
            toast(errMsg);
        }
    }

    /**
     * Single-choice grid adapter that tracks the selection by type id, not by position. With a
     * null or empty list, selectedId stays at its default of 0.
     */
    static class RoomTypeAdapter extends RecyclerView.Adapter {
        private List<Room.TypeItem> types;
        int selectedId;

        public RoomTypeAdapter(List<Room.TypeItem> types) {
            this.types = types;
            if (this.types != null && this.types.size() > 0) {
                // The first type is preselected, so a create works without any tap on the grid.
                selectedId = types.get(0).getId();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_type_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            // The listener is set once per holder. It reads the adapter position at tap time, so
            // it stays correct when the holder is rebound to another item.
            viewHolder.nameTv.setOnClickListener(v -> selectItem(viewHolder, v));
            return viewHolder;
        }

        private void selectItem(ViewHolder viewHolder, View v) {
            int position = viewHolder.getAdapterPosition();
            selectedId = types.get(position).getId();
            // Rebinds every item so the previously selected cell drops its selected state.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            Room.TypeItem type = types.get(position);
            h.nameTv.setText(type.getName());
            // Any item whose id equals selectedId shows as selected. Duplicate ids would all
            // appear selected at once.
            h.nameTv.setSelected(type.getId() == selectedId);
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.room_type_item_tv);
            }
        }
    }
}
