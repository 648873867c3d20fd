package com.valletro.zalrivo.chat.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.signal.RoomSignal;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushDispatcher2;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;
import java.time.Duration;
import java.util.function.Consumer;

/** A room the program entered: created on the server by its owner, entered through the router, its fragment shown. */
public final class EnteredRoom {
    public final RoomActivity activity;
    public final Fragment fragment;

    /** The room screen last entered, until it is closed. */
    private static ActivityController<RoomActivity> entered;

    /** Sends a request to the backend stand-in as another user's app would, and answers its reply. */
    public static PacketData send(String command, com.google.protobuf.Message req) {
        PacketData data = new PacketData();
        data.setCommand(command);
        data.setData(req.toByteArray());
        return MilinkServiceLocator.getInstance().sendSync(data);
    }

    /**
     * Gives the room pushes back to the program's room link (another test's BaseRoom may have taken them for itself)
     * and forgets the last seat tap (the seats drop a tap within 500 ms of the last one, and the clock starts again
     * with each test).
     */
    public static void takeSeatPushesAndForgetLastTap() throws ReflectiveOperationException {
        Field receiver = RoomSignal.class.getDeclaredField("pushReceiver");
        receiver.setAccessible(true);
        MilinkServiceLocator.getInstance().registerPushReceiver(PushType.SIGNAL, (PushDispatcher2) receiver.get(MicRoomManager.getInstance()));
        Field lastClickTime = ButtonUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
    }

    /**
     * Closes the room screen last entered, so that it hears no pushes the next test sends, and leaves its room, whose
     * receivers this test's application holds (call it after each test). The requests the room still runs (the gift
     * panel's balance, say) are let finish first and their replies taken: a reply posted after the test would be dropped
     * with the main looper's queue, and the value it posts would reach no later observer.
     */
    public static void closeLast() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AppExecutors.ioExecutor;
        for (int i = 0; i < 300 && requests.getActiveCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (entered != null) {
            entered.pause().stop().destroy();
            entered = null;
            MicRoomManager.getInstance().leaveRoom(MicRoomManager.getInstance().roomId, MicRoomManager.getInstance().userId);
        }
    }

    private EnteredRoom(RoomActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static EnteredRoom enter(Constant.RoomPlayType type, long uid) throws Exception {
        return enter(create(type, uid));
    }

    /** The owner (the signed-in user from now on) creates a room on the server, of the data file's type that plays as the given type (its id is the play type's number); its id. */
    public static long create(Constant.RoomPlayType type, long uid) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConfigUtil.application = app;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.setId(uid);
        user.setNickname("user " + uid);
        user.setAvatar("");
        UserManager.getInstance().setCurrentUser(user);
        PacketData created = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("room of " + uid).setTypeId(type.getNumber()).setUid(uid).build());
        Room.CreateRoomRsp rsp = Room.CreateRoomRsp.parseFrom(created.getData());
        assertEquals(type, rsp.getRoom().getPlayType());
        return rsp.getRoomId();
    }

    /** The owner creates a room of the given play type, takes its host seat (position 0) and enters it. */
    public static EnteredRoom enterAsHost(Constant.RoomPlayType type, long uid) throws Exception {
        long roomId = create(type, uid);
        RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.seat.seated",
                Seat.SeatedReq.newBuilder().setUid(uid).setRoomId(roomId).setPositionId(0L).build());
        return enter(roomId);
    }

    /** Enters the room as the server holds it. */
    public static EnteredRoom enter(long roomId) throws Exception {
        return enter(roomId, room -> { });
    }

    /** Enters the room as the server holds it, with what the list that leads to it says of it (its push strategy, ...). */
    public static EnteredRoom enter(long roomId, Consumer<Room.RoomInfo.Builder> listed) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PacketData read = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.getroom",
                Room.GetRoomReq.newBuilder().setRoomId(roomId).build());
        Room.RoomInfo.Builder builder = Room.GetRoomRsp.parseFrom(read.getData()).getRoom().toBuilder();
        listed.accept(builder);
        Room.RoomInfo room = builder.build();

        // A reset stand-in numbers its rooms from the start again: the user's state in an earlier room of this id goes.
        RoomUserStatus.INSTANCE.reset();
        Router.enterRoom("/chatmoduler/enterRoom", room.getRoomId(), room, null, 0L, -1L, EnterRoomSource.OTHERS);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the room screen the program started, once its fragment shows. */
    public static EnteredRoom open(Intent started) throws Exception {
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, started).setup();
        RoomActivity activity = controller.get();
        entered = controller;
        Fragment shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) {
                    shown = f;
                }
            }
        }
        assertNotNull(shown);
        // The room shows once its loading step is done and the loading layout has faded out.
        View loading = activity.findViewById(R.id.room_loading_layout);
        for (int i = 0; i < 300 && loading.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return new EnteredRoom(activity, shown);
    }

    /** Makes the room screen last entered again, as a turn of the screen does (its state saved and restored): the new screen. */
    public static RoomActivity recreate() {
        return entered.recreate().get();
    }

    /** The first view of the given type in the view's tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the network thread's answers have arrived. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
