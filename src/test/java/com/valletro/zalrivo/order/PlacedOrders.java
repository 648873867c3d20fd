package com.valletro.zalrivo.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.AddSkillRepository;
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper;
import com.xiaomi.gamecenter.sdk.OrderRepository;
import com.xiaomi.gamecenter.sdk.MessageStarter;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Skill;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

/** Test helper: orders as the app places them against the backend stand-in, and the signed-in user behind the game-center sign-in. */
public final class PlacedOrders {
    private PlacedOrders() {
    }

    /**
     * Signs the user in with the open id and session a game-center sign-in leaves on the stored account; the IM's
     * pushes (the orders' among them) are heard, as the splash screen starts them: the IM's start asks for the user's
     * conversations, and the server then pushes the messages sent to the user to this app.
     */
    public static void signIn(long uid) {
        User me = new User();
        me.setId(uid);
        me.setNickname("user " + uid);
        UserManager.getInstance().setCurrentUser(me);
        Account account = new Account();
        account.setUserId(uid);
        account.setServiceToken("token " + uid);
        account.setOpenId("open " + uid);
        account.setSession("session " + uid);
        AccountManager.getInstance().setCurrentAccount(account);
        MessageStarter.Companion.getInstance().start();
        MiMsgDataHelper.getUserConversationInfoPaged(AppContextProvider.getAppId(), uid, true, 0);
    }

    /**
     * The process lifecycle as a new process starts it, so that the screen the test opens brings the app to the
     * foreground: the manifest's ProcessLifecycleOwnerInitializer, which a device creates at the start and Robolectric
     * only on first use, is created, with no screen that earlier tests left open counted (Robolectric keeps
     * ProcessLifecycleOwner across tests).
     */
    public static void freshProcess() throws ReflectiveOperationException {
        LifecycleOwner process = ProcessLifecycleOwner.get();
        for (String field : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(process, field.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.valletro.zalrivo.lifecycle-process").close();
    }

    public static void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        AccountManager.getInstance().setCurrentAccount(null);
    }

    /** The provider's skill, applied for as the skill screens apply (project 1, the server's "singing"). */
    public static Skill.UserSkillData skillOf(long provider) {
        AddSkillRepository.applyUserSkill(provider, 1L, "", "skilled");
        return OrderRepository.INSTANCE.getUserSkill(provider).get(0);
    }

    /** An order the buyer places on the provider's skill, as the order page places it. */
    public static Order.ServeOrder place(long buyer, long provider, int quantity) {
        Skill.UserSkillData skill = skillOf(provider);
        return OrderRepository.INSTANCE.createOrder(buyer, provider, skill.getUserSkillId(), skill.getPrice(), skill.getMode(),
                quantity, System.currentTimeMillis()).getServeOrder();
    }

    /** An order the buyer placed and paid in diamonds a test credited. */
    public static Order.ServeOrder paid(long buyer, long provider) {
        Order.ServeOrder order = place(buyer, provider, 1);
        BackendStandIn.creditForTest(buyer, order.getPayFee());
        return OrderRepository.INSTANCE.payOrder(buyer, order.getId(), Constant.PaymentMode.PM_VIRTUAL_CURRENCY,
                Constant.PaymentCurrency.PC_DIAMOND, null).getServeOrder();
    }

    /** A paid order the provider accepted and started, with the buyer's agreement. */
    public static Order.ServeOrder serving(long buyer, long provider) {
        long id = paid(buyer, provider).getId();
        OrderRepository.INSTANCE.acceptServe(provider, id);
        OrderRepository.INSTANCE.processOrder(provider, id, Order.ServeOrderAction.SOA_APPLYSTART, null);
        return OrderRepository.INSTANCE.processOrder(buyer, id, Order.ServeOrderAction.SOA_AGREESTART, null).getServeOrder();
    }

    /** A serving order the buyer finished. */
    public static Order.ServeOrder finished(long buyer, long provider) {
        long id = serving(buyer, provider).getId();
        return OrderRepository.INSTANCE.processOrder(buyer, id, Order.ServeOrderAction.SOA_FINISH, null).getServeOrder();
    }

    public static Order.ServeOrderState stateOf(long uid, long orderId) {
        return OrderRepository.INSTANCE.getServeOrder(uid, orderId).getServeOrder().getState();
    }

    /** The seconds the text's "mm:ss" count shows. */
    public static int secondsShown(CharSequence text) {
        Matcher count = Pattern.compile("(\\d\\d):(\\d\\d)").matcher(text);
        assertTrue(String.valueOf(text), count.find());
        return Integer.parseInt(count.group(1)) * 60 + Integer.parseInt(count.group(2));
    }

    /** Runs the main looper (and the clock) until the condition holds, at most about 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
