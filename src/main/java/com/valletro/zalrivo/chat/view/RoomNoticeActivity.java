/*
 * Lets a user edit a room's announcement and save it. start checks the room and user ids and
 * passes them, with the current text, as intent extras; initViews reads them back, fills the
 * input, opens the keyboard and keeps the length counter in step with edits. Tapping save shows a
 * loading state and hands uid, roomId and the text to RoomNoticePresenter, which reports back
 * through onUpdate on failure and onComplete on success. Both callbacks post their work to the UI
 * thread, clear the loading state and show a message; success also closes the screen.
 */
package com.valletro.zalrivo.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.activity.RoomBaseActivity;
import com.valletro.zalrivo.chat.presenter.RoomNoticePresenter;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.RoomCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 房间公告
 */
public class RoomNoticeActivity extends RoomBaseActivity implements View.OnClickListener, RoomCallback {
    private static final String TAG = RoomNoticeActivity.class.getName();
    private EditText noticeInput;
    private TextView lengthTv;
    private Button saveBtn;
    private RoomNoticePresenter presenter;
    /**
     * Read from the intent in initViews, and -1 when the extra is absent.
     */
    private long roomId;
    private long uid;
    /**
     * Announcement text handed in by start; it is null when the caller passed null.
     */
    private String notice;

    /**
     * 输入框内容为空时去掉输入的首尾空格
     */
    InputFilter noEmptyFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String unitStr = source.toString();

            if (TextUtils.isEmpty(dest.toString().trim())) { // 目标字段为空
                unitStr = unitStr.trim();
            }

            return unitStr;
        }
    };

    /**
     * Returns without launching when either id is not positive, so the editor never opens for an
     * unset room or user. The extra keys used here must match the ones read in initViews.
     */
    public static void start(Context context, long roomId, long uid, String notice) {
        if (roomId <= 0 || uid <= 0) {
            LogInfo.log(TAG, "跳转更新房间公告出错，roomId或者uid为空");
            return;
        }
        Intent intent = new Intent(context, RoomNoticeActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("uid", uid);
        intent.putExtra("roomNotice", notice);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_notice;
    }

    @Override
    public void onUpdate(final long errorCode) {
        LogInfo.log(TAG, "房间公告更新失败： " + errorCode);
        // View changes are posted with runOnUiThread so they run on the main thread, whichever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Error code 7001 gets its own message string; every other code falls back to the
                // generic update-failure text.
                ToastUtils.showToastRes(errorCode == 7001 ? R.string.room_notice_invalidate : R.string.room_notice_update_failure);
            }
        });
    }

    @Override
    public void onComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                toast(R.string.update_room_success);
                // The editor closes only after a successful save. On failure the screen stays open
                // with the typed text, so the user can try again.
                finish();
            }
        });
    }

    /**
     * Shows the character count only for texts up to 250 characters. A 251-character text leaves
     * whatever count was last set on screen.
     */
    private void updateCount(String text) {
        if (text.length() > 250) {
            return;
        }
        lengthTv.setText(getString(R.string.enter_your_bio_length, text.length()));
    }

    @Override
    protected void initViews() {
        noticeInput = (EditText) findViewById(R.id.room_notice_et);
        lengthTv = (TextView) findViewById(R.id.room_notice_input_length_tv);
        saveBtn = (Button) findViewById(R.id.room_notice_save_btn);
        // Starts the counter at 0 before the passed notice is loaded; the updateCount call below
        // replaces it.
        lengthTv.setText(getString(R.string.enter_your_bio_length, 0));
        saveBtn.setClickable(false);
        presenter = new RoomNoticePresenter();
        presenter.callback = this;
        saveBtn.setOnClickListener(this);
        roomId = getIntent().getExtras().getLong("roomId", -1);
        uid = getIntent().getExtras().getLong("uid", -1);
        notice = getIntent().getExtras().getString("roomNotice");
        noticeInput.setText(notice);
        // Puts the cursor after the loaded text, so typing continues at the end.
        noticeInput.setSelection(noticeInput.getText().length());
        updateCount(notice);
        noticeInput.setFocusable(true);
        noticeInput.setFocusableInTouchMode(true);
        noticeInput.requestFocus();
        // After 200 ms the task cancels its own Timer, so it fires once and the timer thread ends.
        // It then toggles the soft keyboard so it shows for the focused input.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

        // Keeps the first filter already set on the field and adds noEmptyFilter after it. This
        // indexing needs the field to carry at least one filter already.
        noticeInput.setFilters(new InputFilter[]{noticeInput.getFilters()[0], noEmptyFilter});
        noticeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field after each change, so the counter follows inserts, deletes
                // and pastes alike.
                final String edit = noticeInput.getText().toString();
                updateCount(edit);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Sends the whole current text. The outcome comes back through onUpdate or onComplete, and
        // both clear the loading state shown here.
        if (view == saveBtn) {
            showLoading();
            presenter.updateRoomNotice(uid, roomId, noticeInput.getText().toString());
        }
    }
}
