/*
 * A test screen that drives a message presenter by hand. The user types a target user id, and
 * switchSession builds a Session between the current user and that id, then attaches a fresh
 * MessageListPresenterImpl. Only after that are the record and random-send buttons enabled.
 * Recording toggles on the record button's selected state, random sends pick a verb-noun pair, and
 * each incoming message is logged and toasted. The presenter is detached both when the session is
 * switched and when the view is destroyed.
 */
package com.valletro.zalrivo.ui.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.presenter.MessageListPresenterImpl;
import com.xiaomi.gamecenter.sdk.MessageDataSource;
import com.xiaomi.gamecenter.sdk.MessageListPresenter;
import com.valletro.zalrivo.common.data.manager.UserManager;

import java.util.Random;

import timber.log.Timber;

public class TestMsgDataFragment extends BaseFragment {
    private Button startRecordButton;
    private Button sendRandomButton;
    private Button switchSessionButton;
    private MessageListPresenter presenter;
    private Random random = new Random();
    /**
     * sendRandomMessage joins one verb and one noun with a space, so 9 verbs by 7 nouns give 63
     * possible texts, such as "kick book".
     */
    private String[] verbs = new String[]{
            "do", "left", "run", "slay", "chop", "fly", "pop", "kick", "kiss"
    };
    private String[] nouns = new String[]{
            "work", "book", "time", "gay", "home", "apartment", "chunk"
    };

    public TestMsgDataFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_test_msg_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startRecordButton = view.findViewById(R.id.btnStartRecord);
        sendRandomButton = view.findViewById(R.id.btnSendRandomMessage);
        switchSessionButton = view.findViewById(R.id.btnSwitchSession);
        EditText targetUserIdEditText = view.findViewById(R.id.etTargetUserId);

        switchSessionButton.setOnClickListener(v -> switchSession(targetUserIdEditText, v));
        startRecordButton.setOnClickListener(v -> toggleRecording(v));
        sendRandomButton.setOnClickListener(v -> sendRandomMessage(v));

        // Kept disabled until switchSession creates a presenter, because both handlers call it
        // without a null check.
        startRecordButton.setEnabled(false);
        sendRandomButton.setEnabled(false);
    }

    private void switchSession(EditText targetUserIdEditText, View v) {
        String targetUserIdStr = targetUserIdEditText.getText().toString();
        // Empty input is ignored; text that is not a valid long makes Long.valueOf throw
        // NumberFormatException.
        if (targetUserIdStr.isEmpty()) {
            return;
        }
        long targetUserId = Long.valueOf(targetUserIdStr);
        // The old presenter is detached before being replaced, so only one is attached at a time.
        if (presenter != null) {
            presenter.detach();
        }
        long userId = ((User) UserManager.Companion.getInstance().getCurrentUser().getValue()).id;
        // The session pairs the current user's id with the typed target id; the remaining
        // constructor arguments are fixed.
        Session session = new Session(userId, targetUserId, 0, null, null, Boolean.FALSE);
        presenter = new MessageListPresenterImpl(MessageDataSource.getInstance(), session);
        presenter.attach();
        // Incoming messages from this presenter are routed to onNewMessage.
        presenter.setMessageListener((message) -> onNewMessage(message));
        startRecordButton.setEnabled(true);
        sendRandomButton.setEnabled(true);
    }

    private void toggleRecording(View v) {
        // The selected state tracks whether recording is running; the second press calls
        // cancelRecord.
        if (startRecordButton.isSelected()) {
            startRecordButton.setText("开始录音");
            startRecordButton.setSelected(false);
            presenter.cancelRecord();
        } else {
            startRecordButton.setText("结束录音");
            startRecordButton.setSelected(true);
            presenter.startRecord(getContext());
        }
    }

    private void sendRandomMessage(View v) {
        String text = verbs[random.nextInt(verbs.length)] + " " + nouns[random.nextInt(nouns.length)];
        presenter.sendText(text);
    }

    private void onNewMessage(Message message) {
        String text = message.text;
        Timber.v("new message: " + message);
        toast(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches whichever presenter switchSession created last.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
