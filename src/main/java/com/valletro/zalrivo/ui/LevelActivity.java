/*
 * Loads the signed-in user's business info through UserViewModel and shows its level in a
 * LevelTextView.
 */
package com.valletro.zalrivo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;

/** The signed-in user's level, as the user's business info carries it, under a title. */
public class LevelActivity extends BaseCompatActivity {

    public static void start(Context context) {
        // Starts the screen with no extras; it fetches everything it needs itself.
        context.startActivity(new Intent(context, LevelActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        LevelTextView levelView = findViewById(R.id.tvLevel);
        UserViewModel userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // A null result, a failed load or info without a level leaves the view as the layout set
        // it.
        userViewModel.businessInfo.observe(this, result -> {
            if (result != null && result.success && result.data.getLevel().hasLevel()) {
                levelView.setRank(result.data.getLevel().getLevel());
            }
        });
        // Uses the signed-in user's id from UserManager; the result arrives through the
        // businessInfo observer above.
        userViewModel.loadBusinessInfo(UserManager.getInstance().getCurrentUserId());
    }
}
