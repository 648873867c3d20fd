/*
 * Shows the signed-in user's skills in a vertical list, filled from UserSkillModel's LiveData for
 * the current user id. An empty tip view shows when the list comes back empty, and a failed fetch
 * only shows its message as a toast.
 */
package com.valletro.zalrivo.account.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.user.ui.UserSkillModel;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;

/**
 * The signed-in user's skills (from the Me tab and Settings): the list `zalrivo.skill.getuserskill`
 * gives, through UserSkillModel, in MySkillsAdapter's rows; a tip when there is none.
 */
public class MySkillsActivity extends BaseMessageActivity {

    /**
     * Needs no extras, since the activity always reads the current user's id itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MySkillsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skills);
        MySkillsAdapter adapter = new MySkillsAdapter();
        RecyclerView list = findViewById(R.id.rvContent);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.viewEmpty);
        UserSkillModel model = ViewModelProviders.of(this).get(UserSkillModel.class);
        // The observer is tied to this activity's lifecycle, so results that arrive after it is
        // destroyed are dropped.
        model.getUserSkills(UserManager.getInstance().getCurrentUserId()).observe(this, result -> {
            if (result.success) {
                adapter.setList(result.data);
                empty.setVisibility(result.data.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On failure the list and the empty tip keep whatever they showed before.
                toast(result.message);
            }
        });
    }
}
