/*
 * Runs the star-mate zone screen under Robolectric for two viewers who each see no zone of their
 * own. Each test signs in user 7, calls Router.openMatePage, takes the intent that call started
 * from the application's shadow, and builds the activity from it. Server state comes from a reset
 * BackendStandIn: the first test leaves user 42 with no pair, and the second builds the pair
 * 831–704 through fromAnotherPhone before opening. Main-looper work is idled before the assertions
 * and after each test, so results posted to the main thread are delivered.
 */
package com.valletro.zalrivo.ui.starmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.ui.LiveResults;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.UserMate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The star-mate zone opens from a post's author (Router.openMatePage) and asks the pair's info; a
 * user the server holds no star mate for has no zone, so the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class StarMateZoneActivityTest {

    @Test
    public void zoneWithoutAPairSaysSoAndCloses() throws Exception {
        // With the backend reset, user 42 has no star mate, which is the case the page has to
        // close on.
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(7L);
        UserManager.getInstance().setCurrentUser(me);
        Router.openMatePage(42L);
        // openMatePage starts the screen from the application context, so the intent is taken from
        // the application's shadow and not from an activity's.
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        StarMateZoneActivity activity = Robolectric.buildActivity(StarMateZoneActivity.class, started).setup().get();
        // Polls for up to 500 rounds of 20 ms (about 10 s), idling the main looper each round so
        // the pair lookup's result is delivered and the activity can call finish.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The toast uses a custom view, so its text is read from the common module's message
        // TextView and not from the toast itself.
        assertEquals(activity.getString(R.string.app_no_start_mate_zone), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString());
    }

    /** A pair's zone opened by a user outside the pair, with no posts: no guide to publish for the pair. */
    @Test
    public void anotherPairsEmptyZoneOffersNoPublishGuide() throws Exception {
        BackendStandIn.getInstance().reset();
        // 831 asks 704 to be star mates and 704 accepts, each on their own phone.
        fromAnotherPhone("opensdk.usermsg.sendV2", MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(MiMsgProto.Message.newBuilder()
                .setMsgId(MessageUtils.getUUIDLong()).setFromGuid("831").setTargetId("704")
                .setBody(PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.BECOME_COUPLE_APPLY).setPushData(ByteString.EMPTY)
                        .build().toByteString())).build());
        // Operate type 1 is sent with uid 704 answering target 831, so after this request the
        // backend holds 831 and 704 as a pair.
        fromAnotherPhone("zalrivo.usermate.operatestarmateapply",
                UserMate.OperateStarMateApplyReq.newBuilder().setUid(704L).setTargetUid(831L).setOperateType(1).build());
        User me = new User();
        me.setId(7L);
        UserManager.getInstance().setCurrentUser(me);
        Router.openMatePage(831L);
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        StarMateZoneActivity activity = Robolectric.buildActivity(StarMateZoneActivity.class, started).setup().get();
        // A ViewModelProvider on the activity returns the view model the activity already holds,
        // so its LiveData reflects what the screen loaded.
        StarMateViewModel zone = new ViewModelProvider(activity).get(StarMateViewModel.class);
        // The zone is judged only after both the pair's info and the post list have arrived;
        // checking the empty view earlier could pass before the list was bound.
        LiveResults.waitUntil(() -> zone.getStarMateInfoLiveData().getValue() != null
                && zone.getVoiceTrackListLiveData().getValue() != null);
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_star_mate_audio_tack)).getAdapter();
        assertFalse(activity.isFinishing());
        assertTrue(posts.getData().isEmpty());
        // A null tvPublish in the empty layout means no publish guide is offered to a viewer
        // outside the pair.
        assertNull(posts.getEmptyLayout().findViewById(R.id.tvPublish));
    }

    /**
     * Sends the request on a separate thread, as another device would, and joins it, so the caller
     * continues only after sendRequest has returned on that thread.
     */
    private static void fromAnotherPhone(String command, GeneratedMessage request) throws InterruptedException {
        Thread phone = new Thread(() -> RequestSender.getInstance().sendRequest(command, request));
        phone.start();
        phone.join();
    }

    @After
    public void signOut() {
        // Signing out and idling the main looper keeps this test's user and queued main-thread
        // work out of the next test.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
