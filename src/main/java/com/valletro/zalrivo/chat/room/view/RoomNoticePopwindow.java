/*
 * The popup opens in read mode, with noticeText and the edit button visible. onEditClick swaps in
 * the EditText and the keyboard. onSaveClick and onBackClick swap back, copying the edited text
 * into noticeText. Saving also hands the text to the presenter. Its replies arrive through the
 * RoomCallback methods and are posted to the activity's UI thread before any view is touched. A
 * tap on roomNoticeLayout or on the close icon dismisses the window.
 */
package com.valletro.zalrivo.chat.room.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.presenter.RoomNoticePresenter;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.RoomCallback;

/**
 * Full-screen popup that shows a room notice, switches to an editor and sends edits through
 * RoomNoticePresenter, which reports failures back through the onUpdate(long) callback.
 */
public class RoomNoticePopwindow extends PopupWindow implements RoomCallback {

    private final String TAG = "RoomNoticePopwindow";
    InputFilter trimFilter;
    private View contentView;
    private Activity activity;
    private EditText noticeEditText;
    private TextView countText;
    private Button saveButton;
    private LinearLayout roomNoticeLayout;
    private ImageView closeButton;

    private TextView editButton;
    private RelativeLayout noticeLayout;
    private TextView backButton;
    private TextView errorText;
    private TextView noticeText;
    private InputMethodManager inputMethodManager; // 当前页面的输入法管理类

    /**
     * uid and roomId are sent with every update and logged on each save tap.
     */
    private long uid;
    private long roomId;
    private boolean editing = false;
    private RoomNoticePresenter presenter;


    public RoomNoticePopwindow(Activity context, long roomId, long uid) {

        activity = context;
        // base Window Property
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.notice_pop_window, null);
        contentView = v;

        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the EditText take keyboard input. With clipping off, the full-screen
        // window may extend past the screen bounds.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        // A fully transparent background leaves only the inflated layout visible over the
        // activity.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.roomId = roomId;
        this.uid = uid;
        noticeEditText = (EditText) contentView.findViewById(R.id.notice_pop_et);
        countText = (TextView) contentView.findViewById(R.id.notice_pop_num_tv);
        saveButton = (Button) contentView.findViewById(R.id.notice_pop_save_btn);
        roomNoticeLayout = (LinearLayout) contentView.findViewById(R.id.room_notice_layout);
        closeButton = (ImageView) contentView.findViewById(R.id.room_notice_close);

        editButton = (TextView) contentView.findViewById(R.id.room_notice_edit_btn);
        noticeLayout = (RelativeLayout) contentView.findViewById(R.id.notice_layout);

        backButton = (TextView) contentView.findViewById(R.id.room_notice_back);
        errorText = (TextView) contentView.findViewById(R.id.notice_error_tv);
        noticeText = (TextView) contentView.findViewById(R.id.notice_pop_tv);

        noticeEditText.setFocusable(true);
        noticeEditText.setTextIsSelectable(true);
        presenter = new RoomNoticePresenter();
        // The presenter reports back into this popup through its callback field, so onUpdate and
        // onComplete receive the results of updateRoomNotice.
        presenter.callback = this;

        // When the field holds only whitespace or nothing, inserted text is trimmed. Typing "  hi"
        // into an empty field inserts "hi", and a lone space typed there is dropped. Spaces typed
        // after other text are kept.
        trimFilter = (source, start, end, dest, dstart, dend) -> {
            String content = source.toString();
            if (TextUtils.isEmpty(dest.toString().trim())) {//只有空格
                return content.trim();
            }
            return content;
        };
        // The first filter already on the field is kept, and trimFilter runs after it.
        noticeEditText.setFilters(new InputFilter[]{noticeEditText.getFilters()[0], trimFilter});
        noticeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the error that onUpdate shows, so the sensitive-words message
                // clears once the text changes.
                errorText.setVisibility(View.GONE);
                String temp = noticeEditText.getText().toString();
                // Past 250 characters the counter is left as it was. When a 251st character is
                // typed, it still shows 250.
                if (temp.length() > 250) {
                    return;
                }
                countText.setText(ConfigUtil.application.getString(R.string.enter_your_bio_length, temp.length()));
            }
        });

        saveButton.setOnClickListener(view -> onSaveClick(view));

        roomNoticeLayout.setOnClickListener(view -> onLayoutClick(view));

        closeButton.setOnClickListener(view -> onCloseClick(view));

        backButton.setOnClickListener(view -> onBackClick(view));

        editButton.setOnClickListener(view->onEditClick(view));

        // The listener makes the notice panel consume taps, so they stop there instead of reaching
        // a clickable layout beneath, such as roomNoticeLayout, whose click dismisses the popup.
        noticeLayout.setOnClickListener((View view) -> {});
    }

    /**
     * The view returns to read mode and sends the text without waiting for the presenter. A
     * failure shows up only later, through onUpdate.
     */
    private void onSaveClick(View view) {
        LogInfo.logWithTag(TAG, "更新房间公告 mRoomId： " + roomId + " mUid : " + uid);
        // Taps that ButtonUtils.isFastDoubleClick flags for this button, with 500 as the interval,
        // are ignored. This keeps one quick double tap from sending two updates.
        if (ButtonUtils.isFastDoubleClick(R.id.notice_pop_save_btn, 500)){
            return;
        }
        noticeText.setText(noticeEditText.getText().toString());
        noticeEditText.setVisibility(View.GONE);
        noticeText.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        presenter.updateRoomNotice(uid, roomId, noticeEditText.getText().toString());
        saveButton.setText(R.string.room_notice_send_to_message);
    }

    private void onLayoutClick(View view) {
        RoomNoticePopwindow.this.dismiss();
    }

    private void onCloseClick(View view) {
        RoomNoticePopwindow.this.dismiss();
    }

    /**
     * Leaves edit mode without sending. The edited text still replaces the displayed notice and
     * stays in the EditText for the next edit. Only this path hides the keyboard.
     */
    private void onBackClick(View view) {
        noticeText.setText(noticeEditText.getText().toString());
        noticeEditText.setVisibility(View.GONE);
        noticeText.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(noticeEditText.getWindowToken(), 0);
        saveButton.setText(R.string.room_notice_send_to_message);
    }
    //点击编辑按钮事件
    private void onEditClick(View view){
        // Repeated taps flagged by ButtonUtils are ignored, as in onSaveClick.
        if (ButtonUtils.isFastDoubleClick(R.id.room_notice_edit_btn, 500)) {
            return;
        }
        noticeEditText.setVisibility(View.VISIBLE);
        noticeText.setVisibility(View.GONE);
        saveButton.setText(R.string.room_notice_save_and_send);
        // The cursor goes to the end of the existing text before focus is requested, so typing
        // continues the current notice.
        noticeEditText.setSelection(noticeEditText.getText().length());
        noticeEditText.requestFocus();
        editButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it. The result is only logged; if
        // the keyboard stays hidden, nothing retries.
        boolean isShow = inputMethodManager.showSoftInput(noticeEditText, InputMethodManager.SHOW_IMPLICIT);
        LogInfo.log("房间公告弹窗键盘是否弹出 ： " + isShow);
    }

    @Override
    public final void onComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public final void onUpdate(long code) {
        // errorText and the toast are touched only on the UI thread, which is why the work is
        // posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 7001 puts the sensitive-words text under the editor and returns before the
                // toast. Any other code shows the generic update-failure toast.
                if (code == 7001) {
                    errorText.setText(R.string.room_notice_sensitive_words);
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                ToastUtils.showToastRes(R.string.room_notice_update_failure);
            }
        });
    }
}
