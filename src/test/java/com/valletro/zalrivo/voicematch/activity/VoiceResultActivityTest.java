package com.valletro.zalrivo.voicematch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The voice match screen: a match is asked for, and once the server pushes the one it found, the chat with that user opens; the match tab's entry opens it matching. */
@RunWith(RobolectricTestRunner.class)
public class VoiceResultActivityTest {

    @Test
    public void theMatchTabsVoiceMatchOpensTheMatchScreenMatching() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "match")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("match").requireView().findViewById(R.id.rlMatch).performClick();
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceResultActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("isStartMatch", false));
    }

    @Test
    public void aMatchFoundByTheServerOpensTheChatWithTheMatchedUser() throws InterruptedException {
        User me = new User();
        me.setId(73L);
        UserManager.getInstance().setCurrentUser(me);
        // No main screen is open (one that another test left counts as closed).
        AppActivityManager.getInstance().hasMainActivity = false;
        VoiceResultActivity screen = Robolectric.buildActivity(VoiceResultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.tv_match).performClick();
        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.VOICE_MATCH_MESSAGE.name());
        push.setData(PushMsg.VoiceMatchMessage.newBuilder()
                .setMatchInfo(Voice.VoiceMatchInfo.newBuilder().setMatchUid(88L)).build().toByteArray());
        MilinkServiceLocator.getInstance().onPacketReceived(push);
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Without a main screen, the main screen starts with the chat's route on top (the first
        // screen started; the stand-in's reply then ends the wait at once with a poll of its own).
        List<Intent> started = new ArrayList<>();
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            started.add(0, i);
        }
        Intent chat = started.get(0);
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("route_url").endsWith("userId=88"));
        assertEquals(88L, ((Voice.VoiceMatchInfo) chat.getBundleExtra("route_bundle")
                .getSerializable("im_voice_match")).getMatchUid());
        UserManager.getInstance().setCurrentUser(null);
    }
}
