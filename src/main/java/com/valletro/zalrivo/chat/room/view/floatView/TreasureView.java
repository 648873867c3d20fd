/*
 * Shows an animated treasure-hunt entry icon in the room. When bound to an activity it reports an
 * entrance-shown event. A tap opens TreasureDialogFragment for the given room and background and
 * reports a click event.
 */
package com.valletro.zalrivo.chat.room.view.floatView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivo.model.pb.Activity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.dialog.TreasureDialogFragment;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.manager.UserRoleManager;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.xiaomi.gamecenter.sdk.ClickUtils;
import kotlin.Unit;

public class TreasureView extends CustomFloatView<Activity.ActivityInfo> {

    private SimpleDraweeView iconView;

    public TreasureView(Context context) {
        super(context, R.layout.view_room_float_view);
    }

    public TreasureView(Context context, AttributeSet attrs) {
        this(context);
    }

    @Override
    public final void initView() {
        iconView = findViewById(R.id.svFloatView);
    }

    /**
     * Binds through bindData instead of setData because it also needs the room id and background.
     * The inherited setData only stores the value and sets up no icon or click.
     */
    public final void bindData(Activity.ActivityInfo data, long roomId, String roomBg) {
        super.setData(data);
        // Null data is stored, but no icon, click handler or show event follows.
        if (data == null) {
            return;
        }
        FrescoUtils.loadAutoPlayImage(iconView, Uri.parse(data.getIcon()));
        ClickUtils.setOnSingleClickListener(iconView, view -> onTreasureClick(roomId, roomBg, view));
        // user_role is "1" when the current user is a server provider and "0" otherwise. The
        // "from" property is always "1".
        SensorsEvent.eventBuilder("hunt_entrance_show")
                .putProperty("roomId", String.valueOf(roomId))
                .putProperty("uid", String.valueOf(com.valletro.zalrivo.common.data.manager.UserManager.getInstance().getCurrentUserId()))
                .putProperty("from", "1")
                .putProperty("user_role", UserRoleManager.getInstance().isCurrentServerProvider() ? "1" : "0")
                .track();
    }

    /**
     * Requires the view's context to be an AppCompatActivity, because the cast throws otherwise.
     * Returns null as the Unit result for the Kotlin click callback.
     */
    private Unit onTreasureClick(long roomId, String roomBg, View view) {
        AppCompatActivity context = (AppCompatActivity) getContext();
        if (context != null) {
            TreasureDialogFragment.newInstance(roomId, roomBg).show(context.getSupportFragmentManager());
        }
        // The click event is sent after the dialog request, keyed by room id and the current user
        // id.
        SensorsEvent.eventBuilder("hunt_entrance_click")
                .putProperty("roomId", String.valueOf(roomId))
                .putProperty("userid",String.valueOf(UserManager.getInstance().getCurrentUserId()))
                .track();
        return null;
    }
}
