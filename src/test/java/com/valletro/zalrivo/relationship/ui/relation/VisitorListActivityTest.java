package com.valletro.zalrivo.relationship.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.relationship.R;
import com.xiaomi.gamecenter.sdk.UserRelationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Visitors: the Me tab's visitor route opens the list, which shows who visited the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    @Test
    public void visitorRouteShowsTheVisitor() throws InterruptedException {
        UserRelationRepository.recordVisitor(910002L, 910001L);
        User me = new User();
        me.setId(910001L);
        UserManager.getInstance().setCurrentUser(me);

        Router.navigate("/relation/visitorList", null);
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = shadowOf(app).getNextStartedActivity();
        VisitorListActivity activity = Robolectric.buildActivity(VisitorListActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.fan_list_rv);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(910002L, ((RelationListAdapter) list.getAdapter()).getItem(0).getUid());
    }
}
