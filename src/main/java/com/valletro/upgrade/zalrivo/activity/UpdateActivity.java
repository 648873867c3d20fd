/*
 * Shows an update result in a full-width AlertDialog hosted by an otherwise empty activity, and
 * closes the activity when the dialog is dismissed. launch passes the KnightsSelfUpdateResult as a
 * Parcelable extra. onCreate reads it back, fills a KnightsUpdateDialogView, attaches that view to
 * the dialog and styles the dialog window.
 */
package com.valletro.upgrade.zalrivo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valletro.upgrade.zalrivo.dialog.KnightsUpdateDialogView;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.valletro.upgrade.zalrivo.util.ResourceUtils;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import qiu.niorgai.StatusBarCompat;

import web.free.duokan.com.upgrade.R;

public class UpdateActivity extends AppCompatActivity{
    /**
     * context must be an Activity, since it is cast for overridePendingTransition. Passing 0, 0
     * opens the screen without an animation.
     */
    public static void launch(Context context, KnightsSelfUpdateResult result){
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("update_result", result);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        StatusBarCompat.a(this);
        StatusBarCompat.b(this);
        KnightsUpdateDialogView updateDialogView = new KnightsUpdateDialogView(this);
        updateDialogView.dismissDialog();
        if (getIntent() != null) {
            KnightsSelfUpdateResult knightsSelfUpdateResult = getIntent().getParcelableExtra("update_result");
            if (knightsSelfUpdateResult != null) {
                // Without a result extra the view is still shown, just not filled.
                updateDialogView.updateView(this, knightsSelfUpdateResult);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        updateDialogView.setDialog(dialog);
        // A Dialog keeps only one dismiss listener, so this replaces the one setDialog just
        // installed. Dismissing the dialog now finishes this activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        // A failed show is logged, and onCreate goes on with the window setup.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("showUpdateDialog", e.toString());
        }
        // Set after show(), so this view replaces the layout that AlertDialog installs when it is
        // first shown.
        dialog.setContentView(updateDialogView);
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setDimAmount(0.8f);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundResource(
                    ResourceUtils.getColorId(AppContextProvider.getContext(), "color_transparent"));
            // Together these give a centred, full-width dialog with an 80% dim behind it and a
            // transparent, unpadded frame.
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

    }
}
