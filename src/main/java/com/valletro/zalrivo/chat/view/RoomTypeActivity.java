/*
 * Lists the available room types, lets the user mark one and saves it as the room's type.
 * initViews reads the room id, name, current type and uid from the intent. It then binds the
 * cached RoomType list or, with none cached, asks RoomTypePresenter for it, and onTypeListLoaded
 * binds and caches the result. RoomTypeAdapter highlights the row whose id equals the selected id
 * and records the row a user taps. The update button sends that pick through the presenter; on a
 * zero return code, onRoomUpdated hands the chosen name and id back to the caller as the activity
 * result and closes the screen.
 */
package com.valletro.zalrivo.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.activity.RoomBaseActivity;
import com.valletro.zalrivo.chat.presenter.RoomTypePresenter;
import com.valletro.zalrivo.chat.room.utils.RoomType;
import com.xiaomi.gamecenter.sdk.RoomTypeView;

import java.util.List;

/**
 * 房间类型
 */
public class RoomTypeActivity extends RoomBaseActivity implements View.OnClickListener, RoomTypeView {
    /**
     * Result code passed to setResult on success; RoomSettingsView checks only the request code
     * and whether data is present.
     */
    public static int RESULT_CODE = 1000;
    private ListView typeList;
    private Button updateBtn;
    private RoomTypePresenter presenter;
    private long roomId;
    private String roomName;
    private int roomType;
    private RoomTypeAdapter adapter;
    private long uid;

    @Override
    protected int getLayoutId() {
        return R.layout.room_type;
    }

    @Override
    public void onTypeListLoaded(final Room.GetTypeListRsp rsp) {
        hideLoading();
        bindAdapter(rsp.getTypesList());
        RoomType.setTypeList(rsp.getTypesList());
    }

    @Override
    public void onTypeListMessage(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // An empty message falls back to the generic request-failure text.
                if (TextUtils.isEmpty(s)) {
                    toast(R.string.request_failure);
                } else {
                    toast(s);
                }
            }
        });
    }

    @Override
    public void onRoomUpdated(final Room.UpdateRoomRsp rsp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Only a zero return code counts as success. selectedItem is the row tapped before
                // the update was sent, because onClick refuses to send without one.
                if (rsp.getRetCode() == 0) {
                    toast(R.string.update_room_success);
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    // The keys roomName and roomType are the ones
                    // RoomSettingsView.onActivityResult reads.
                    bundle.putString("roomName", adapter.selectedItem.getName());
                    bundle.putInt("roomType", adapter.selectedItem.getId());
                    data.putExtras(bundle);
                    setResult(RESULT_CODE, data);
                    finish();
                } else {
                    toast(TextUtils.isEmpty(rsp.getMsg()) ? getString(R.string.request_failure) : rsp.getMsg());
                }

            }
        });
    }

    @Override
    protected void initViews() {
        typeList = (ListView) findViewById(R.id.room_type_list);
        updateBtn = (Button) findViewById(R.id.update_room_btn);
        presenter = new RoomTypePresenter();
        presenter.view = this;
        updateBtn.setOnClickListener(this);
        // The room id travels under the key "room", matching start. Missing extras fall back to -1
        // or to an empty name.
        roomId = getIntent().getExtras().getLong("room", -1);
        roomName = getIntent().getExtras().getString("roomName", "");
        roomType = getIntent().getExtras().getInt("roomType", -1);
        uid = getIntent().getExtras().getLong("uid", -1);
        // A cached list is bound at once with no loading state; otherwise the list is fetched and
        // onTypeListLoaded binds it.
        if (RoomType.getTypeList() != null) {
            bindAdapter(RoomType.getTypeList());
        } else {
            showLoading();
            presenter.getTypeList(uid);
        }
    }

    /**
     * Each call builds a fresh adapter preselected on the room's current type. Its selectedItem
     * starts null until a row is tapped.
     */
    private void bindAdapter(List<Room.TypeItem> types) {
        adapter = new RoomTypeAdapter(types, this);
        adapter.selectedId = roomType;
        typeList.setAdapter(adapter);
    }

    /**
     * Always starts the screen for a result with 10000, the code RoomSettingsView checks in
     * onActivityResult.
     */
    public static void start(Activity activity, long roomId, String roomName, int roomType, long uid, int requestCode) {
        Intent intent = new Intent(activity, RoomTypeActivity.class);
        intent.putExtra("room", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomType", roomType);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, 10000);

    }

    @Override
    public void onClick(View view) {
        if (updateBtn == view) {
            // Nothing is sent until the list is bound and a row has been tapped. The preselected
            // current type alone leaves selectedItem null.
            if (adapter == null || adapter.selectedItem == null) {
                return;
            }
            showLoading();
            // The room name from the intent is sent unchanged, together with the new type id.
            presenter.updateRoom(uid, roomId, adapter.selectedItem.getId(), roomName);
        }
    }

    /**
     * Holds the selection state: selectedId decides which row shows the checked background, and
     * selectedItem is the TypeItem the user tapped.
     */
    static class RoomTypeAdapter extends BaseAdapter {
        private List<Room.TypeItem> types;
        private LayoutInflater inflater;
        Room.TypeItem selectedItem;
        long selectedId;

        public RoomTypeAdapter(List<Room.TypeItem> types, Context context) {
            this.types = types;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Row ids are positions in the list, not type ids.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so the view lookups happen
            // once per inflated row.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.update_room_list_item, viewGroup, false);
                holder.nameTv = (TextView) view.findViewById(R.id.update_room_item_tv);
                holder.actionBtn = (Button) view.findViewById(R.id.update_room_item_btn);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameTv.setText(types.get(position).getName());
            // Example: with ids 1, 2 and 3 and selectedId 2, only the second row is checked. The
            // int id is widened to long for the comparison.
            holder.actionBtn.setBackgroundResource(types.get(position).getId() == selectedId ? R.drawable.room_type_checked : R.drawable.room_type_default);
            // A fresh listener is set on every bind, so a recycled button acts on its current
            // position.
            holder.actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedItem = types.get(position);
                    selectedId = selectedItem.getId();
                    // Redraws all rows so the previous pick loses its checked background. In the
                    // example, tapping the third row sets selectedId to 3 and moves the check
                    // there.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        static final class ViewHolder {
            public TextView nameTv;
            public Button actionBtn;
        }

    }
}
