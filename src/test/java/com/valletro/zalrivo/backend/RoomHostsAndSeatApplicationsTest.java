package com.valletro.zalrivo.backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.activity.HostSettingsActivity;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.view.popview.ApplyQueuePop;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.zalrivo.model.pb.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The room's hosts and its seat queue, as the stand-in keeps them: a host the owner sets (room.updatehost) is in
 * the host list (room.gethostlist) until cancelled there; an application for a seat (seat.operate SA_APPLY)
 * stands in the room's apply queue (seat.applylist) until cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHostsAndSeatApplicationsTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aHostSetIsListedAndCancelledOnTheHostSettingsScreen() throws InterruptedException {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        User owner = new User();
        owner.setId(42L);
        // The signed-in user is the room's owner, id 42, the one who sets the host.
        UserManager.getInstance().setCurrentUser(owner);
        LiveData<?> set = new RoomModel().updateHost(42L, 9107L, 43L, true);
        // An observer is attached so the LiveData is active; await then polls getValue until the
        // reply has been posted.
        set.observeForever(rsp -> { });
        await(() -> set.getValue() != null);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HostSettingsActivity.class).putExtra("roomId", 9107L);
        HostSettingsActivity activity = Robolectric.buildActivity(HostSettingsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.host_recycle_view);
        // Waits until at least one row is laid out, since the click below goes to child 0.
        await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.cancel_host_btn).performClick();
        // The cancel button opens a confirmation popup; clicking its positive button sends the
        // cancellation.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(com.valletro.zalrivo.common.R.id.btnPositive).performClick();
        await(() -> list.getVisibility() != View.VISIBLE);
        // With its only host gone, the list is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    private static void operate(Constant.SeatAction action) throws InterruptedException {
        // The same ids 43 and 9207 are passed to ApplyQueuePop below, so the queue the popup reads
        // is the one this request changes.
        LiveData<?> rsp = new RoomModel().operateSeat(43L, 9207L, -1L, action, Constant.SeatApplyQueueType.SAQT_NORMAL);
        rsp.observeForever(r -> { });
        await(() -> rsp.getValue() != null);
    }

    @Test
    public void anApplicationIsQueuedUntilCancelled() throws InterruptedException {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        operate(Constant.SeatAction.SA_APPLY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyQueuePop pop = new ApplyQueuePop(activity, 9207L, 43L, new ApplyQueuePop.ApplyQueueListener() {
            @Override
            public void onUserSelected(com.zalrivo.model.pb.User.UserInfo userInfo) {
            }

            @Override
            public void onCancelApply() {
            }
        });
        RecyclerView list = pop.getContentView().findViewById(R.id.apply_list);
        View cancel = pop.getContentView().findViewById(R.id.cancel_apply);
        // refresh asks for the apply list; await then waits until the adapter holds rows.
        pop.refresh();
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The cancel control is shown while the application stands in the queue.
        assertEquals(View.VISIBLE, cancel.getVisibility());

        operate(Constant.SeatAction.SA_APPLY_CANCEL);
        pop.refresh();
        await(() -> cancel.getVisibility() != View.VISIBLE);
        // After the cancel, the control ends GONE, not merely INVISIBLE.
        assertEquals(View.GONE, cancel.getVisibility());
    }
}
