/*
 * Shows the room audience as a horizontal list with a count label. The constructor inflates the
 * layout, attaches a RoomAudienceAdapter, a horizontal LinearLayoutManager and a spacing
 * decoration to the RecyclerView, and finds the count view. updateAudience replaces the adapter's
 * user list as a whole, refreshes the list and sets the label from the adapter's item count. The
 * callback is only stored and returned here.
 */
package com.valletro.zalrivo.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.modules.voice.room.audience.RoomAudienceAdapter;
import app.modules.voice.room.audience.RoomAudienceCallback;
import app.modules.voice.room.widget.RoomAudienceItemDecoration;
import app.modules.voice.room.widget.RoomAudienceItemListener;

import com.zalrivo.model.pb.User;
import com.xiaomi.gamecenter.basicsdk.R;

import java.util.List;

/**
 * 房间观众列表布局，处理房间人数刷新
 */
public final class RoomAudienceLayout extends LinearLayout {

    public RoomAudienceLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LinearLayout.inflate(context, 2131493135, this);

        // The spacing is read once from a dimension resource when the layout is built.
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_6);
        RoomAudienceAdapter audienceAdapter = adapter = new RoomAudienceAdapter(new RoomAudienceItemListener(this));
        RecyclerView recycler = this.findViewById(2131297103);
        recycler.setAdapter(audienceAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler.addItemDecoration(new RoomAudienceItemDecoration(this, context));
        audienceNumberView = this.findViewById(2131297102);
    }

    private final void setAudienceNumber(int count) {
        TextView numberView = this.audienceNumberView;
        // Counts above 99 are capped in the label: 99 shows as "99", while 120 shows as "99+".
        numberView.setText((CharSequence) (count <= 99 ? String.valueOf(count) : "99+"));
    }

    public final RoomAudienceCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(RoomAudienceCallback callback) {
        this.callback = callback;
    }

    public final int getAudienceCount() {
        return adapter.getItemCount();
    }

    public final void updateAudience(List<User.UserInfo> userList) {
        final RoomAudienceAdapter localAdapter = adapter;
        // The old users are cleared before copying, so each call replaces the list instead of
        // adding to it, and an empty list just clears it; userList must be non-null because
        // isEmpty is called on it.
        localAdapter.users.clear();
        if (!userList.isEmpty()) {
            localAdapter.users.addAll(userList);
        }
        localAdapter.notifyDataSetChanged();
        // The label is set from the adapter after the refresh, not from userList.
        setAudienceNumber(adapter.getItemCount());
    }

    public final int itemSpacing;

    public final TextView audienceNumberView;
    public final RoomAudienceAdapter adapter;
    public RoomAudienceCallback callback;
}
