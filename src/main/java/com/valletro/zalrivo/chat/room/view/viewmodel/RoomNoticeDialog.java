/*
 * Dialog fragment that shows a room notice in read mode and can switch to an edit field. Edit and
 * Back toggle between contentText and noticeEdit, each time copying the displayed text into the
 * field. Save packs the room id, uid and text into an announcement request that is sent
 * asynchronously with a presenter callback. The result comes back through onComplete or onUpdate,
 * which move to the main thread before closing the dialog or showing the error. The constructor
 * values survive recreation through the saved-state bundle.
 */
package com.valletro.zalrivo.chat.room.view.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.presenter.RoomNoticePresenter;
import com.valletro.zalrivo.chat.presenter.RoomNoticePresenter$1;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.xiaomi.gamecenter.sdk.RoomCallback;

/**
 * Shows a room notice. Admins can edit and save it; others only read it. Implements RoomCallback so the
 * presenter can close the dialog or report a failure.
 */
public class RoomNoticeDialog extends DialogFragment implements RoomCallback {

    private View rootView;


    /**
     * These three fields and errorText are package-private because the separate watcher class
     * reads and changes them.
     */
    EditText noticeEdit;
    TextView numText;
    Button saveButton;
    private ImageView closeButton;
    private TextView editButton;

    private TextView backButton;

    private RelativeLayout noticeLayout;

    private InputMethodManager inputMethodManager;
    TextView errorText;
    private TextView contentText;
    private TextView titleText;
    private RoomNoticePresenter presenter;

    /**
     * The five fields below are the dialog's state; onSaveInstanceState and onCreate must use the
     * same keys for them.
     */
    private long roomId;
    private long uid;
    /**
     * False by default, so a dialog made by the empty constructor with no saved state is
     * read-only.
     */
    private boolean editable = false;
    private String content;
    private String title;

    /**
     * 原内容为空时去掉输入的首尾空白
     **/
    InputFilter filter = (charSequence, start, end, spanned, dstart, dend) -> filterInput(charSequence, start, end, spanned, dstart, dend);

    /**
     * The fragment manager makes the dialog again through this one (rotation, process restore); onCreate reads its
     * values back from the saved state.
     */
    public RoomNoticeDialog() {
    }

    /**
     * isAdmin becomes editable; content is both the shown notice and the initial edit text.
     */
    public RoomNoticeDialog(long roomId, long uid, boolean isAdmin, String mTitle, String content) {
        this.roomId = roomId;
        this.uid = uid;
        this.editable = isAdmin;
        this.content = content;
        this.title = mTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getLong("roomId");
            uid = savedInstanceState.getLong("uid");
            editable = savedInstanceState.getBoolean("editable");
            content = savedInstanceState.getString("content");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("roomId", roomId);
        outState.putLong("uid", uid);
        outState.putBoolean("editable", editable);
        outState.putString("content", content);
        outState.putString("title", title);
    }


    private static CharSequence filterInput(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        String dest = spanned.toString();
        String source = charSequence.toString();
        // Dest is the whole current text, not just the replaced range. While it is blank, inserted
        // text is trimmed at both ends: pasting "  hi " into an empty field gives "hi". Once the
        // field has visible text, input passes unchanged, so spaces can be typed.
        return TextUtils.isEmpty(dest.trim()) ? source.trim() : source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.notice_pop_window, null);
        // requestFeature has to come before the window content is set, which the dialog fragment
        // does only after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeEdit = rootView.findViewById(R.id.notice_pop_et);
        numText = rootView.findViewById(R.id.notice_pop_num_tv);
        saveButton = rootView.findViewById(R.id.notice_pop_save_btn);
        closeButton = rootView.findViewById(R.id.room_notice_close);
        editButton = rootView.findViewById(R.id.room_notice_edit_btn);
        noticeLayout = rootView.findViewById(R.id.notice_layout);
        backButton = rootView.findViewById(R.id.room_notice_back);
        errorText = rootView.findViewById(R.id.notice_error_tv);
        contentText = rootView.findViewById(R.id.notice_pop_tv);
        titleText = rootView.findViewById(R.id.room_notice_title);

        // A new presenter is made each time the view is created and pointed back at this dialog,
        // so results reach onComplete and onUpdate.
        presenter = new RoomNoticePresenter();
        presenter.callback = this;

        // Keeps the field's first existing filter and adds the trim filter; the index needs the
        // layout to give the field at least one filter.
        noticeEdit.setFilters(new InputFilter[]{noticeEdit.getFilters()[0], filter});
        inputMethodManager = (InputMethodManager) ConfigUtil.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Attached before the setText calls below, so the initial content already sets the counter
        // and the save-button state.
        noticeEdit.addTextChangedListener(new RoomNoticeDialog$1(this));

        saveButton.setOnClickListener(v -> onSaveClick(v));

        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });

        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });

        editButton.setOnClickListener(v -> {
            onEditClick(v);
        });
        // Non-admins lose save, counter and edit, while back keeps its layout visibility. Admins
        // get all three and start without back, since they open in read mode.
        if (!editable) {
            saveButton.setVisibility(View.GONE);
            numText.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            numText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);

        }
        errorText.setVisibility(View.GONE);
        // Both views start with the same text; read mode shows contentText, and noticeEdit stays
        // hidden until Edit.
        noticeEdit.setText(this.content);
        titleText.setText(title);
        contentText.setText(this.content);
        contentText.setVisibility(View.VISIBLE);
        noticeEdit.setVisibility(View.GONE);

    }

    /**
     * 保存
     */
    private void onSaveClick(View v) {
        if (ButtonUtils.isFastDoubleClick(R.id.notice_pop_save_btn, 500L)) {
            return;
        }
        String content;
        // A visible field means edit mode, so the typed text is sent.
        if (noticeEdit.getVisibility() == View.VISIBLE) {
            content = noticeEdit.getText().toString();
        } else { //非编辑状态直接发自己
            content = contentText.getText().toString();
        }


        RoomNoticePresenter presenter = this.presenter;
        PacketData data = new PacketData();
        // The reply goes to the presenter's callback, which reports back through onComplete() or onUpdate(long) on
        // this dialog.
        data.setData(Room.SetAnnouncementReq.newBuilder().setRoomId(roomId).setUid(uid).setContent(content).build().toByteArray());
        data.setSeqNo(10);
        data.setCommand("zalrivo.room.setannouncement");
        // Nothing here waits for the reply; it is handled by the presenter's callback.
        MilinkServiceLocator.getInstance().sendPacketAsync(data, new RoomNoticePresenter$1(presenter));
        // The shown text changes at once, before any reply, so a later Back or Close copies this
        // new text into the field.
        contentText.setText(content);

    }

    private void onCloseClick(View v) {
        noticeEdit.setText(contentText.getText().toString());
        dismiss();
    }

    private void onBackClick(View v) {
        // Returns to read mode: the keyboard is hidden, save is relabelled for sending the shown
        // notice, and the field is reset from contentText, which reruns the watcher.
        editButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(noticeEdit.getWindowToken(), 0);

        saveButton.setText(R.string.room_notice_send_to_message);
        noticeEdit.setText(contentText.getText().toString());
        contentText.setVisibility(View.VISIBLE);
        noticeEdit.setVisibility(View.GONE);
    }


    private void onEditClick(View v) {
        if (ButtonUtils.isFastDoubleClick(R.id.room_notice_edit_btn, 500L)) {
            return;
        }
        noticeEdit.setVisibility(View.VISIBLE);
        // Checks the field's text before it is replaced below; the setText further down fires the
        // watcher, which recomputes this state from the copied text.
        if (noticeEdit.getText().toString().length() == 0) {
            saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
            saveButton.setClickable(false);
        } else {
            saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
            saveButton.setClickable(true);
        }
        contentText.setVisibility(View.GONE);
        saveButton.setText(R.string.room_notice_save_and_send);
        noticeEdit.setText(contentText.getText().toString());
        // The cursor goes to the end so typing appends, and focus is taken before the keyboard
        // request so it targets this field.
        noticeEdit.setSelection(noticeEdit.getText().length());
        noticeEdit.requestFocus();
        editButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        //弹出软键盘
        boolean b = inputMethodManager.showSoftInput(noticeEdit, InputMethodManager.SHOW_IMPLICIT);
        // Logs whether showSoftInput with SHOW_IMPLICIT reported the keyboard as shown; the
        // request can be declined.
        LogInfo.log("房间公告弹窗键盘是否弹出 ： " + b);
    }

    private void closeDialog() {
        // A dialog the screen dropped meanwhile (turned or left) has no fragment manager to dismiss it.
        if (isAdded()) {
            dismiss();
        }
    }

    //关闭dialog
    @Override
    public void onComplete() {
        // The result may arrive on another thread, so closing is posted to the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> closeDialog());
    }

    //更新失败
    @Override
    public void onUpdate(long errCode) {
        // Also posted to the main thread, since the handler touches views.
        AndroidSchedulers.mainThread().scheduleDirect(() -> onUpdateFailed(errCode));

    }

    private void onUpdateFailed(long errCode) {

        // Code 7001 shows a message under the field and keeps the dialog open; any other code
        // becomes a toast that starts with the title.
        if (errCode == 7001) {
            errorText.setText(R.string.room_notice_sensitive_words);
            errorText.setVisibility(View.VISIBLE);
        } else {
            // The application's string: the answer may come after the dialog was closed.
            ToastUtils.showToast(title +  ConfigUtil.application.getString(R.string.room_notice_update_failure));
        }
    }
}
