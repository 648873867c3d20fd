/*
 * A custom view that fills an update-prompt dialog from a KnightsSelfUpdateResult and drives
 * download and install from its buttons. updateView sets texts, visibility and button labels from
 * the result, a cached-file check and the static NotificationUtils download state; onClick then
 * installs, starts a download, shows a network tip off Wi-Fi, or dismisses or ends the process.
 * While attached to a window the view is registered on the default EventBus, where UpdateEvent
 * re-renders it and DownloadEvent advances the progress bar. Clicks do nothing until both a result
 * and the dialog are set.
 */
package com.valletro.upgrade.zalrivo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.upgrade.zalrivo.event.DownloadEvent;
import com.valletro.upgrade.zalrivo.event.UpdateEvent;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.valletro.upgrade.zalrivo.util.KnightsUpdate;
import com.valletro.upgrade.zalrivo.util.KnightsUtils;
import com.valletro.upgrade.zalrivo.util.NotificationUtils;
import com.valletro.upgrade.zalrivo.util.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import web.free.duokan.com.upgrade.R;

public class KnightsUpdateDialogView extends BaseDialog implements View.OnClickListener {
    private TextView updateTitle;
    private TextView versionSize;
    private LinearLayout updateArea;
    private TextView downloadTitle;
    private TextView updateTip;
    private TextView tipButton;

    private TextView updateButton;
    private TextView cancelButton;

    private KnightsSelfUpdateResult updateResult;
    private ProgressBar downloadProgress;
    /**
     * Formatted file size kept from updateView so the off-Wi-Fi network tip in onClick can quote
     * it; stays null if fileSize was never numeric.
     */
    private String sizeText;

    /**
     * True when a cached package matching the result's size and versionCode was found; it makes
     * the update button install instead of download.
     */
    private boolean downloaded;
    private View mustUpdateTip;

    public KnightsUpdateDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    public KnightsUpdateDialogView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with this view as the attached root, so lookups on view and on this find the
        // same children; ids are resolved by name through ResourceUtils.
        View view = LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId(context, "dialog_knights_update"), this);
        updateTitle = view.findViewById(ResourceUtils.getId(context, "update_title"));
        versionSize = view.findViewById(ResourceUtils.getId(context, "version_size"));
        updateArea = view.findViewById(ResourceUtils.getId(context, "update_area"));
        downloadTitle = view.findViewById(ResourceUtils.getId(context, "download_title"));
        downloadProgress = view.findViewById(ResourceUtils.getId(context, "download_progress"));
        updateButton = view.findViewById(ResourceUtils.getId(context, "update_btn"));
        updateButton.setOnClickListener(this);
        cancelButton = view.findViewById(ResourceUtils.getId(context, "cancel"));
        cancelButton.setOnClickListener(this);
        tipButton = view.findViewById(ResourceUtils.getId(context, "tip_btn"));
        tipButton.setOnClickListener(this);
        updateTip = view.findViewById(ResourceUtils.getId(context, "update_tip"));
        mustUpdateTip = findViewById(ResourceUtils.getId(context, "must_update_tip"));
    }

    /**
     * Re-enables the update button and shows cancel before the null check, so even a null result
     * undoes an earlier forced-update lock while leaving everything else unchanged.
     */
    public final void updateView(Context context, KnightsSelfUpdateResult knightsSelfUpdateResult){
        updateResult = knightsSelfUpdateResult;
        updateButton.setEnabled(true);
        cancelButton.setVisibility(VISIBLE);

        if (knightsSelfUpdateResult == null) {
            return;
        }

         // fileSize is parsed as a long only when it passes the same isNumber check used
         // below.
         downloaded = KnightsUtils.isNumber(updateResult.fileSize) && KnightsUpdate.isCachedFileValid(Long.valueOf(updateResult.fileSize), updateResult.versionCode + "");

        // Reset on every call; it becomes transparent again further down only when a download is
        // already running.
        updateButton.setBackgroundResource(R.drawable.bg_update_btn_corners_100);

        String size = knightsSelfUpdateResult.fileSize;
        // Size text, progress bar, button label and title are refreshed only when fileSize is
        // numeric; otherwise they keep whatever an earlier call set.
        if (KnightsUtils.isNumber(size)) {
            sizeText = KnightsUtils.formatSize(Long.parseLong(size), "%.2f", getContext());
            if (!TextUtils.isEmpty(sizeText)) {
                versionSize.setVisibility(VISIBLE);
                versionSize.setText(sizeText);
            } else {
                versionSize.setVisibility(GONE);
            }

            if (downloaded) {
                updateButton.setText(R.string.gamecenter_upgrade_install);
                downloadProgress.setVisibility(GONE);
                Toast.makeText(getContext(), getContext().getString(ResourceUtils.getStringId(getContext(),"app_name"))+updateResult.versionNumber+"下载完成",Toast.LENGTH_LONG).show();
            } else {
                downloadProgress.setVisibility(VISIBLE);
                updateButton.setText(R.string.immediate_update);
            }
            try {
                updateTitle.setText(updateResult.versionNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String message = updateResult.message;
        if (!TextUtils.isEmpty(message)) {
            downloadTitle.setText(message);
        }

        // messagePage fills the body area; when it is empty, body and message title become
        // INVISIBLE, which keeps their space in the layout.
        String strDescribe = knightsSelfUpdateResult.messagePage;
        if (!TextUtils.isEmpty(strDescribe)) {
            updateArea.setVisibility(VISIBLE);
            downloadTitle.setVisibility(VISIBLE);
            // Clearing first keeps repeated updateView calls, such as those from UpdateEvent, from
            // stacking description views.
            if (updateArea.getChildCount() > 0) {
                updateArea.removeAllViews();
            }

            strDescribe.replace("\r\n", "\n").trim();
            if (!TextUtils.isEmpty(strDescribe)) {
                TextView textView = createTextView(strDescribe);
                updateArea.addView(textView);

            } else {

                TextView textView = createTextView("");
                updateArea.addView(textView);
            }
        } else {
            updateArea.setVisibility(INVISIBLE);
            downloadTitle.setVisibility(INVISIBLE);
        }

        // For a forced update the cancel button becomes an exit action, matching onClick, which
        // ends the process for mustUpdate results.
        if (knightsSelfUpdateResult.mustUpdate) {
            mustUpdateTip.setVisibility(VISIBLE);
            cancelButton.setText(ResourceUtils.getStringId(context, "exit"));
        } else {
            mustUpdateTip.setVisibility(GONE);
            cancelButton.setText(ResourceUtils.getStringId(context, "cancel_update"));
        }
        // While a download is running, this block overrides the labels set above with the stored
        // progress. Example: downloadProgress 0.305 with a bar max of 100 gives (int) 30.5 = 30
        // and the text 已完成30%.
        if (NotificationUtils.isDownloading) {
            downloadProgress.setVisibility(VISIBLE);
            updateButton.setText(ResourceUtils.getStringId(getContext(), "is_updating"));
            updateButton.setBackgroundResource(R.color.color_transparent);
            if (updateResult.mustUpdate) {
                updateButton.setEnabled(false);
                cancelButton.setVisibility(GONE);
            } else {
                cancelButton.setText("切换到后台下载");
            }
            int progress = (int) (NotificationUtils.downloadProgress * downloadProgress.getMax());
            downloadProgress.setProgress(progress);
            updateButton.setText("已完成" + progress + "%");
        }
    }
    /**
     * Builds one left-aligned, end-ellipsized line whose size and colour come from named
     * resources; an empty string yields null instead of a view.
     */
    private TextView createTextView(String strDescribe) {
        if (TextUtils.isEmpty(strDescribe)) {
            return null;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(ResourceUtils.getDimenId(getContext(), "text_font_size_39")));
        textView.setTextColor(getResources().getColor(ResourceUtils.getColorId(getContext(), "color_black_tran_60")));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(strDescribe);
        return textView;
    }
    @Override
    public void onClick(View view) {

        // The analytics hook runs on every exit path, including these early returns.
        if(updateResult == null || dialog == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Context context = view.getContext();
        if(context == null){
            context = AppContextProvider.getContext();
        }
        if(context == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        // Ids are resolved at click time rather than being constants, so an if-chain is used
        // instead of a switch.
        if (id== ResourceUtils.getId(context, "update_btn")) {

            // A cached package installs directly; for forced updates the dialog stays open so the
            // prompt cannot be skipped.
            if (downloaded) {
                KnightsUpdate.installApk(getContext());

                if (!updateResult.mustUpdate) {
                    dialog.dismiss();
                }
            } else {
                // Off Wi-Fi the first tap only swaps the body for a network tip quoting sizeText;
                // the download starts when tip_btn is tapped.
                if(KnightsUtils.isWifiConnected(AppContextProvider.getContext())) {
                    startDownload();
                } else {
                    if (NotificationUtils.isDownloading) {
                        //正在下载中
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    updateTip.setText(getResources().getString(ResourceUtils.getStringId(context, "update_network_tip"), sizeText));
                    updateTip.setVisibility(VISIBLE);
                    tipButton.setVisibility(VISIBLE);

                    downloadTitle.setVisibility(GONE);
                    updateArea.setVisibility(GONE);
                }
            }

        }else if(id == ResourceUtils.getId(context, "cancel")) {
            // For a forced update, cancel ends the app process instead of dismissing.
            if (updateResult != null && updateResult.mustUpdate) {
                Process.killProcess(Process.myPid());
                System.exit(1001);
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        } else if(id == ResourceUtils.getId(context, "tip_btn")){
            tipButton.setVisibility(GONE);
            updateTip.setVisibility(GONE);

            downloadTitle.setVisibility(VISIBLE);
            updateArea.setVisibility(VISIBLE);
            startDownload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Guards against a second start through the shared isDownloading flag, then hands the download
     * to KnightsUpdate and puts the buttons into the same in-progress state as updateView's
     * downloading branch.
     */
    private void startDownload() {
        if (dialog == null) {
            return;
        }

        if (NotificationUtils.isDownloading) {
            //正在下载中
            return;
        }
        downloadProgress.setVisibility(VISIBLE);

        KnightsUpdate.downloadInBackground(getContext(), updateResult, true);
        updateButton.setText(ResourceUtils.getStringId(getContext(), "is_updating"));
        updateButton.setBackgroundResource(R.color.color_transparent);
        if (updateResult.mustUpdate) {

            updateButton.setEnabled(false);
            cancelButton.setVisibility(GONE);
        } else {
            cancelButton.setText("切换到后台下载");
        }

    }


    /**
     * The dialog is made non-cancelable only if a result is already set, so updateView must run
     * before setDialog for back presses and outside taps to be blocked.
     */
    @Override
    public void setDialog(AlertDialog dialog) {
        super.setDialog(dialog);

        if (updateResult == null) {
            return;
        }

        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * Also unregisters from EventBus; onDetachedFromWindow does the same, and both check
     * isRegistered so the second call is skipped.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        if(event == null){
            return;
        }

        if (event.action.equals("show_update_dialog")) {
            // A null result in the event re-renders with the result already stored.
            updateView(getContext(), event.result==null?updateResult:event.result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        if(event == null){
            return;
        }

        // Zero progress is ignored, so this event never resets the bar; the fraction is scaled by
        // the bar maximum as in updateView.
        if (event.progress > 0 && downloadProgress != null) {
            int progress = (int)(event.progress * downloadProgress.getMax());
            downloadProgress.setProgress(progress);
            updateButton.setText("已完成" + progress +"%");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering on attach and unregistering on detach limits events to a view that is on
        // screen; the isRegistered check avoids EventBus rejecting a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
