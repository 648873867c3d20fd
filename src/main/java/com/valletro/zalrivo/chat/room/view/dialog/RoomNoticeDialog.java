/*
 * Shows a room's notice in a dialog that opens in reading mode and, when the caller allows it,
 * switches to an edit field where the text can be changed and sent. Saving hands user, room and
 * text to a presenter, which answers through onComplete or onUpdate on this fragment, closing the
 * dialog or showing an error. The TextView holds the text last shown or sent, and the EditText is
 * copied from it whenever editing starts, is cancelled or the dialog closes. Constructor values
 * survive recreation through the saved-state bundle.
 */
package com.valletro.zalrivo.chat.room.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.presenter.RoomNoticePresenter;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.RoomCallback;

public class RoomNoticeDialog extends DialogFragment implements RoomCallback {

    TextView saveButton;
    EditText noticeEditText;
    TextView numTextView;
    TextView errorTextView;
    /**
     * Sent with roomId to the presenter on each save.
     */
    private long userId;
    private long roomId;
    private View rootView;
    /**
     * Starting notice text, put into both the TextView and the EditText when the view is built.
     */
    private String content;
    private String title;
    /**
     * Only when true are the edit, save and counter controls shown; otherwise the dialog only
     * displays the notice.
     */
    private boolean editable = false;
    private ImageView closeButton;
    private TextView editButton;
    private TextView backButton;
    private TextView noticeTextView;
    private TextView titleTextView;
    private InputMethodManager inputManager;
    private RelativeLayout noticeLayout;
    private RoomNoticePresenter presenter;

    /**
     * The fragment manager makes the dialog again through this one (rotation, process restore); onCreate reads its
     * values back from the saved state.
     */
    public RoomNoticeDialog() {
    }

    /**
     * Note the order roomId then userId here, while the presenter call in sendNotice takes userId
     * first.
     */
    public RoomNoticeDialog(long roomId, long userId, boolean editable, String title, String content) {
        this.roomId = roomId;
        this.userId = userId;
        this.editable = editable;
        this.content = content;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the constructor's values are kept; the keys
        // must match onSaveInstanceState.
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getLong("roomId");
            userId = savedInstanceState.getLong("userId");
            editable = savedInstanceState.getBoolean("editable");
            content = savedInstanceState.getString("content");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("roomId", roomId);
        outState.putLong("userId", userId);
        outState.putBoolean("editable", editable);
        outState.putString("content", content);
        outState.putString("title", title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so root layout parameters from the XML are not applied against
        // a container.
        rootView = inflater.inflate(R.layout.notice_pop_window, null);
        Window window = getDialog().getWindow();
        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // only after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noticeEditText = (EditText) rootView.findViewById(R.id.notice_pop_et);
        numTextView = (TextView) rootView.findViewById(R.id.notice_pop_num_tv);
        saveButton = (TextView) rootView.findViewById(R.id.notice_pop_save_btn);
        closeButton = (ImageView) rootView.findViewById(R.id.room_notice_close);
        editButton = (TextView) rootView.findViewById(R.id.room_notice_edit_btn);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.notice_layout);
        backButton = (TextView) rootView.findViewById(R.id.room_notice_back);
        errorTextView = (TextView) rootView.findViewById(R.id.notice_error_tv);
        noticeTextView = (TextView) rootView.findViewById(R.id.notice_pop_tv);
        titleTextView = (TextView) rootView.findViewById(R.id.room_notice_title);

        presenter = new RoomNoticePresenter();
        // Registers this fragment to receive the presenter's onComplete and onUpdate answers.
        presenter.callback = this;

        // Keeps only the EditText's first existing filter and appends the whitespace filter; this
        // needs at least one filter already set, or indexing the array throws.
        noticeEditText.setFilters(new InputFilter[]{noticeEditText.getFilters()[0], inputFilter});

        inputManager = (InputMethodManager) ConfigUtil.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        noticeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                errorTextView.setVisibility(View.GONE);
                String text = noticeEditText.getText().toString();
                final int textLength = text.length();
                // Past 500 characters the button state and counter are left as they were.
                if (textLength > 500) {
                    return;
                }
                // An empty field greys out the save button and makes it unclickable, so a blank
                // notice can't be sent from edit mode.
                if (textLength == 0) {
                    saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
                    saveButton.setClickable(false);
                } else {
                    saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
                    saveButton.setClickable(true);
                }
                numTextView.setText(ConfigUtil.application.getString(R.string.enter_your_bio_length, textLength));
            }
        });
        saveButton.setOnClickListener(v -> {
            sendNotice(v);
        });
        closeButton.setOnClickListener(v -> {
            onCloseClicked(v);
        });
        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });
        editButton.setOnClickListener(v -> {
            onEditClicked(v);
        });
        // The back button is hidden only in the editable case; in the read-only case its
        // visibility stays as the layout sets it.
        if (!editable) {
            saveButton.setVisibility(View.GONE);
            numTextView.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            numTextView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
        errorTextView.setVisibility(View.GONE);
        // Setting the text fires the watcher above, so the counter and save button state match the
        // starting content.
        noticeEditText.setText(content);
        titleTextView.setText(title);
        noticeTextView.setText(content);
        noticeTextView.setVisibility(View.VISIBLE);
        // Every opening starts in reading mode; onEditClicked is what reveals the EditText.
        noticeEditText.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void sendNotice(View view) {
        // A second tap within 500 ms is only tracked, not sent.
        if (ButtonUtils.isFastDoubleClick(R.id.notice_pop_save_btn, 500L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        String text = "";
        // In edit mode the typed text is sent; in reading mode the notice already shown is sent
        // again as it is.
        if (noticeEditText.getVisibility() == View.VISIBLE) {
            text = noticeEditText.getText().toString();
        } else {
            text = noticeTextView.getText().toString();
        }

        presenter.updateRoomNotice(userId, roomId, text);
        // The shown text is updated at once, before the presenter answers, so a later cancel
        // restores this text rather than the older one.
        noticeTextView.setText(text);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Drops surrounding whitespace from inserted text while the field holds nothing but
     * whitespace, so a notice can't begin with spaces: typing " hi" into an empty field yields
     * "hi", and a lone space yields nothing. Once the field has visible text, input passes
     * unchanged, wherever it is inserted.
     */
    private static CharSequence filterWhitespace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String filterString = source.toString();
        String destString = dest.toString();
        // 如果开头是空格, 则过滤掉
        if (TextUtils.isEmpty(destString.trim())) {
            return filterString.trim();
        }
        return filterString;
    }

    private void onCloseClicked(View v) {
        // Resets the field to the shown text so unsaved edits are dropped.
        noticeEditText.setText(noticeTextView.getText().toString());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Leaves edit mode without saving: hides the keyboard, restores the send label and copies the
     * shown text back over any edits.
     */
    private void onBackClicked(View v) {
        editButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        inputManager.hideSoftInputFromWindow(noticeEditText.getWindowToken(), 0);
        saveButton.setText(R.string.room_notice_send_to_message);
        noticeEditText.setText(noticeTextView.getText().toString());
        noticeTextView.setVisibility(View.VISIBLE);
        noticeEditText.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEditClicked(View v) {
        if (ButtonUtils.isFastDoubleClick(R.id.room_notice_edit_btn, 500L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        noticeEditText.setVisibility(View.VISIBLE);
        // This length is read before the shown text is copied in below; that setText fires the
        // watcher, which sets the button state again from the copied text when it is 500
        // characters or fewer.
        final int textLength = noticeEditText.getText().toString().length();
        if (textLength == 0) {
            saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
            saveButton.setClickable(false);
        } else {
            saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
            saveButton.setClickable(true);
        }
        noticeTextView.setVisibility(View.GONE);
        saveButton.setText(R.string.room_notice_save_and_send);
        noticeEditText.setText(noticeTextView.getText().toString());
        // Puts the cursor after the last character so typing continues the existing notice.
        noticeEditText.setSelection(noticeEditText.getText().length());
        noticeEditText.requestFocus();
        editButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // SHOW_IMPLICIT is a request the system may ignore; the returned flag is only logged.
        boolean b = inputManager.showSoftInput(noticeEditText, InputMethodManager.SHOW_IMPLICIT);
        LogInfo.log("房间公告弹窗键盘是否弹出 ： " + b);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dismissDialog() {
        // A dialog the screen dropped meanwhile (turned or left) has no fragment manager to dismiss it.
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public final void onComplete() {
        // A successful update closes the dialog, handed to the background executor and guarded by
        // dismissDialog.
        BackgroundExecutor.getInstance().execute(this::dismissDialog);
    }

    @Override
    public final void onUpdate(long errorCode) {
        BackgroundExecutor.getInstance().execute(() -> {
            showUpdateError(errorCode);
        });
    }

    private void showUpdateError(long errorCode) {
        // Error code 7001 shows the sensitive-words message inline under the field; every other
        // code shows a toast headed by the dialog title.
        if (errorCode == 7001L) {
            errorTextView.setText(R.string.room_notice_sensitive_words);
            errorTextView.setVisibility(View.VISIBLE);
        } else {
            // The application's string: the answer may come after the dialog was closed.
            ToastUtils.showToast(title + ConfigUtil.application.getString(R.string.room_notice_update_failure));
        }
    }

    /**
     * These lifecycle overrides only forward visibility and resume events to the analytics helper
     * after the framework's own handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * A field initializer, so it exists before onViewCreated installs it on the EditText.
     */
    InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> filterWhitespace(source, start, end, dest, dstart, dend);

}
