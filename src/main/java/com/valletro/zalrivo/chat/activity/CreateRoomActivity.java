/*
 * Lets the user pick a room type from a grid and enter a room name, then asks the server to create
 * the room and opens it. initViews sends a type-list request with sequence number 1, and the
 * result reaches onTypeListLoaded or onTypeListMessage, which this activity implements as the
 * presenter's registered callback. The name watcher enables the create button only after the type
 * list has loaded and the name is long enough. A click asks for microphone permission, then sends
 * the create request with sequence number 2, and the reply arrives through onCreateRoomSuccess or
 * onCreateRoomFailed. After a successful creation the room is opened, and onPause then finishes
 * this screen.
 */
package com.valletro.zalrivo.chat.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.adapter.RoomTypeAdapter;
import com.valletro.zalrivo.chat.presenter.CreateRoomPresenter;
import com.valletro.zalrivo.chat.presenter.CreateRoomPresenter$1;
import com.valletro.zalrivo.chat.presenter.RoomTypeRequest$1;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.filter.CharactersInputFilter;
import com.valletro.zalrivo.common.widget.NoLeakEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.CreateRoomView;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity for room creation. It will show room types, ask user to
 * input a name for the room to create.
 *
 */
public class CreateRoomActivity extends RoomBaseActivity implements View.OnClickListener, CreateRoomView {

    private NoLeakEditText roomNameEt;
    private TextView roomNameTv;
    private TextView roomTipTv;
    private TextView createRoomBtn;
    private RecyclerView roomTypeView;
    private ImageView backIv;
    private RoomTypeAdapter roomTypeAdapter;
    private User currentUser;
    private CreateRoomPresenter presenter;
    private InputMethodManager inputMethodManager;
    /**
     * Set to true in onTypeListLoaded and to false in onTypeListMessage. afterTextChanged is the
     * only place that recomputes the button state, so the button reflects this flag as it was at
     * the user's last edit.
     */
    private boolean typeListLoaded = false;
    /**
     * Set just before the new room is opened, so the onPause that follows closes this screen.
     */
    private boolean roomCreated = false;

    private TextWatcher roomNameTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The input filters strip whitespace, so this length counts only visible characters.
            // For example, "ab" enables the button once the type list has loaded, and "a" keeps it
            // disabled.
            final String roomName = roomNameEt.getText().toString();
            if (roomName.length() >= 2 && typeListLoaded) {
                createRoomBtn.setClickable(true);
                createRoomBtn.setBackgroundResource(R.drawable.room_yellow_button_bg);
                createRoomBtn.setTextColor(getResources().getColor(R.color.black));
            } else {
                createRoomBtn.setClickable(false);
                createRoomBtn.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
                createRoomBtn.setTextColor(getResources().getColor(R.color.color_black_p50));
            }
            // LengthFilter(15) caps the text, so this branch runs only at exactly 15 characters.
            // At that length the tip toast is shown and the counter keeps its previous value.
            if (roomName.length() >= 15) {
                toast(getResources().getString(R.string.room_name_max_tip));
            } else {
                roomNameTv.setText(getResources().getString(R.string.room_name, roomName.length()));
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.create_room;
    }

    @Override
    protected final void initViews() {
        currentUser = UserManager.getInstance().getCurrentUser();
        roomNameEt = (NoLeakEditText) findViewById(R.id.room_name_et);
        roomNameTv = (TextView) findViewById(R.id.room_name_tv);
        backIv = (ImageView) findViewById(R.id.create_room_back_iv);
        roomTipTv = (TextView) findViewById(R.id.room_tip_tv);
        createRoomBtn = (TextView) findViewById(R.id.create_room_btn);
        createRoomBtn.setOnClickListener(this);
        createRoomBtn.setClickable(false);
        backIv.setOnClickListener(this);
        presenter = new CreateRoomPresenter();
        // Both callback fields point at this activity, which implements CreateRoomView and
        // receives both the type-list results and the create results.
        presenter.callback = this;
        presenter.callback2 = this;
        // load available room types for creation
        showLoading();
        // The request body is a serialized GetTypeListReq for the current user in the COMMON list
        // group. The command string and sequence number 1 tag it, and the response goes to a
        // handler built on the presenter.
        PacketData typeListData = new PacketData();
        typeListData.setData(Room.GetTypeListReq.newBuilder().setUid(currentUser.getId())
                .setRoomListGroup(Constant.RoomListGroup.COMMON).build().toByteArray());
        typeListData.setCommand("zalrivo.room.gettypelist");
        typeListData.setSeqNo(1);
        MilinkServiceLocator.getInstance().send(typeListData, new RoomTypeRequest$1(presenter));

        roomTypeView = (RecyclerView) findViewById(R.id.room_type_view);
        roomNameTv.setText(getResources().getString(R.string.room_name, 0));
        roomNameEt.requestFocus();
        // The filters run in order: the first is given a pattern that matches carriage returns,
        // newlines and whitespace, and the second caps the name at 15 characters.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new CharactersInputFilter("\r|\n|\\s");
        filters[1] = new InputFilter.LengthFilter(15);
        roomNameEt.setFilters(filters);
        roomNameEt.addTextChangedListener(roomNameTextWatch);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View view) {
        if (view == createRoomBtn) {
            // The name is trimmed and checked as a guard even though the filters already remove
            // whitespace.
            final String roomName = roomNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(roomName)) {
                ToastUtils.showToastRes(R.string.room_name_is_not_null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The request is made only when the create button is tapped, and only for
            // RECORD_AUDIO. Only success sends the create request; if permission is refused
            // nothing happens and no loading indicator is shown.
            MoPermission.Companion.requestNecessaryPermission(this, "申请麦克风权限", "取消", new OnRequestNecessaryPermissionListener() {
                @Override
                public void success(List<String> list) {
                    inputMethodManager.hideSoftInputFromWindow(roomNameEt.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    showLoading();
                    PacketData createData = new PacketData();
                    // Uses the type currently selected in the adapter. That adapter is created in
                    // onTypeListLoaded, and the button only becomes clickable after typeListLoaded
                    // is set there.
                    createData.setData(Room.CreateRoomReq.newBuilder().setTypeId(roomTypeAdapter.selectedId)
                            .setName(roomName).setUid(currentUser.getId()).build().toByteArray());
                    createData.setCommand("zalrivo.room.createroom");
                    // Sequence number 2 keeps this request distinct from the type-list request,
                    // which uses 1.
                    createData.setSeqNo(2);
                    MilinkServiceLocator.getInstance().send(createData, new CreateRoomPresenter$1(presenter));
                }

                @Override
                public void fail(List<String> list) {

                }
            } , Manifest.permission.RECORD_AUDIO);

            // Every branch records the click exactly once before it returns.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view == backIv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // RoomType was loaded
    @Override
    public void onTypeListLoaded(final Room.GetTypeListRsp rsp) {
        hideLoading();
        typeListLoaded = true;
        final List<Room.TypeItem> itemList = rsp.getTypesList();
        // Shows the room types in three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Each item gets 4dp on every side, so neighbouring items end up 8dp apart.
        roomTypeView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int offset = DensityUtil.dpToPx(4.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(offset, offset, offset, offset);
            }
        });
        roomTypeView.setLayoutManager(layoutManager);
        roomTypeAdapter = new RoomTypeAdapter(itemList, null);
        roomTypeView.setAdapter(roomTypeAdapter);
    }

    @Override
    public void onTypeListMessage(String message) {
        // Clearing the flag keeps the create button disabled the next time the name changes.
        typeListLoaded = false;
        showError(message);
    }

    @Override
    public void onCreateRoomSuccess(final Room.CreateRoomRsp rsp) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the views are only touched on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A retCode of 0 with a non-empty msg only shows that msg and does not open the
                // room. Only an empty msg leads to the success toast and the room being opened.
                if (rsp.getRetCode() == 0) {
                    if (!TextUtils.isEmpty(rsp.getMsg())) {
                        toast(rsp.getMsg());
                    } else {
                        toast(R.string.create_room_success);
                        LogInfo.log("创建房间成功:" + rsp.getRoomId());
                        // open the created room
                        roomCreated = true;
                        // Opens the new room through the router with its id, the room object, an
                        // empty message list, the values 0L and -1L, and the OTHERS entry source.
                        Router.openRoom("/chatmoduler/enterRoom", 
                                rsp.getRoom().getRoomId(), rsp.getRoom(),
                                new ArrayList<RoomMessage>(), 0L, -1L,
                                EnterRoomSource.OTHERS);
                    }
                } else if (rsp.getRetCode() == 5004) {
                    // The two specific retCodes 5004 and 7001 map to their own string resources,
                    // and any other non-zero code shows the generic failure text.
                    ToastUtils.showToastRes(R.string.room_created);
                } else if (rsp.getRetCode() == 7001) {
                    ToastUtils.showToastRes(R.string.room_name_invalidate);
                } else {
                    toast(R.string.create_room_failure);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving for the newly opened room pauses this activity, so it is finished here with no
        // transition animation.
        if (roomCreated) {
            // No exit animation
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onCreateRoomFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showError(message);
            }
        });
    }

    // Show an error message if any
    private void showError(String errorMessage) {
        // hideLoading runs first so every error path also clears the loading indicator. An empty
        // message falls back to the generic request_failure text.
        hideLoading();
        if (TextUtils.isEmpty(errorMessage)) {
            toast(R.string.request_failure);
        } else {
            toast(errorMessage);
        }
    }
}
