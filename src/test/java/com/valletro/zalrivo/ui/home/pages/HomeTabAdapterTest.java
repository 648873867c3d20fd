/*
 * Binds one online provider row through HomeTabAdapter inside a RecyclerView hosted by a bare
 * activity, then checks that the row's online mark is visible.
 */
package com.valletro.zalrivo.ui.home.pages;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home feed (a channel tab's list): a provider's row binds, with the online mark shown for an online provider. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabAdapterTest {

    @Test
    public void onlineProviderRowShowsTheOnlineMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeTabAdapter adapter = new HomeTabAdapter(3);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list is handed to the adapter only after the RecyclerView is attached and in the
        // content view, so the layout pass below binds this one item.
        adapter.setList(Collections.singletonList(Skill.SkillUserItem.newBuilder().setOnline(true)
                .setUser(User.UserInfo.newBuilder().setUid(9L).setNickname("Cy")).build()));
        // RecyclerView creates no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) below would return null; 320 by 480 leaves room for the single
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_online).getVisibility());
    }
}
