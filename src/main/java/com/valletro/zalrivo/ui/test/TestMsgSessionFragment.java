/*
 * A test screen that lists sessions and sends messages. A SessionListPresenter from
 * SessionPresenterFactory supplies a LiveData of sessions that fills TestSessionListAdapter, and
 * tapping a session navigates to "/im/enterIm" with its id. The create button asks that presenter
 * to create a session for a typed user id, and the clean button clears MessageCentral. The image
 * button starts a cropper whose result arrives in onActivityResult. Text, record and image sends
 * go through messagePresenter and do nothing while it is null.
 */
package com.valletro.zalrivo.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.im.MessageCentral;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaomi.gamecenter.sdk.MessageListPresenter;
import com.xiaomi.gamecenter.sdk.ItemClickListener;
import com.xiaomi.gamecenter.sdk.SessionListPresenter;
import com.xiaomi.gamecenter.sdk.SessionPresenterFactory;

import java.util.List;

import timber.log.Timber;

public class TestMsgSessionFragment extends BaseFragment {
    RecyclerView messageList;
    TestSessionListAdapter sessionAdapter;
    RecyclerView sessionList;
    EditText textInput;
    Button sendButton;
    EditText targetUserIdInput;
    Button createButton;
    Button startRecordButton;
    Button cancelRecordButton;
    Button sendImageButton;
    Button cleanButton;
    MessageListPresenter messagePresenter;
    /**
     * Obtained from the factory in onViewCreated; both the create button and the session list
     * depend on it.
     */
    SessionListPresenter sessionManager;

    public TestMsgSessionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_session, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageList = view.findViewById(R.id.rvMessages);
        sessionList = view.findViewById(R.id.rvSessions);
        textInput = view.findViewById(R.id.etText);
        sendButton = view.findViewById(R.id.btnSend);
        targetUserIdInput = view.findViewById(R.id.etTargetUserId);
        createButton = view.findViewById(R.id.btnCreate);
        startRecordButton = view.findViewById(R.id.btnStartRecord);
        cancelRecordButton = view.findViewById(R.id.btnCancelRecord);
        sendImageButton = view.findViewById(R.id.btnSendImage);
        cleanButton = view.findViewById(R.id.btnClean);


        sendButton.setOnClickListener(v -> onSendClick(v));
        createButton.setOnClickListener(v -> onCreateSessionClick(v));
        startRecordButton.setOnClickListener(v-> onStartRecordClick(v));
        cancelRecordButton.setOnClickListener(v-> onCancelRecordClick(v));
        sendImageButton.setOnClickListener(v-> onSendImageClick(v));
        cleanButton.setOnClickListener(v-> onCleanClick(v));


        LinearLayoutManager messageLayoutManager = new LinearLayoutManager(getContext());
        messageLayoutManager.a(true);
        messageList.setLayoutManager(messageLayoutManager);

        LinearLayoutManager sessionLayoutManager = new LinearLayoutManager(getContext());
        sessionList.setLayoutManager(sessionLayoutManager);
        sessionAdapter = new TestSessionListAdapter();
        // Both branches navigate to the same route with the session id, so group and one-to-one
        // sessions open the same way.
        sessionAdapter.itemClickListener = new ItemClickListener<Session>() {
            @Override
            public void onItemClick(Session session) {
                if (session.isGroup) {
                    Router.navigate("/im/enterIm", session.id, null);
                } else {
                    Router.navigate("/im/enterIm", session.id, null);
                }
            }
        };
        sessionList.setAdapter(sessionAdapter);

        sessionManager = SessionPresenterFactory.create();
        // Observed with the fragment as lifecycle owner, so updates arrive only while the fragment
        // is at least started, and observation ends when the fragment is destroyed.
        sessionManager.getSessions()
                .observe(this, sessions -> showSessions(sessions));
    }

    private void onSendClick(View v) {
        if (messagePresenter != null) {
            messagePresenter.sendText(textInput.getText().toString());
        }
    }

    private void onCreateSessionClick(View v) {
        String targetUserId = targetUserIdInput.getText().toString();
        // Empty input is ignored; non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if (targetUserId.isEmpty()) {
            return;
        }

        if (sessionManager != null) {
            sessionManager.createSession(Long.parseLong(targetUserId));
        }
    }

    private void onStartRecordClick(View v) {
        if (messagePresenter == null) {
            return;
        }
        // The selected state tracks recording: the second press calls stopRecord, while the
        // separate cancel button calls cancelRecord and leaves this button's state and label
        // unchanged.
        if (startRecordButton.isSelected()) {
            startRecordButton.setSelected(false);
            startRecordButton.setText("start record");
            messagePresenter.stopRecord();
        } else {
            startRecordButton.setSelected(true);
            startRecordButton.setText("end record");
            messagePresenter.startRecord(v.getContext());
        }
    }

    private void onCancelRecordClick(View v) {
        if (messagePresenter == null) {
            return;
        }
        messagePresenter.cancelRecord();
    }

    private void onSendImageClick(View v) {
        CropImage.a().b().a(CropImageView.Guidelines.ON).a(getString((R.string.use_photo))).a(1, 1)
        .b(512, 512).c(512, 512);
    }

    /**
     * Static because it touches no fragment state; it only clears the shared MessageCentral
     * instance.
     */
    private static void onCleanClick(View v) {
        MessageCentral.Companion.getInstance().clear();
    }

    private void showSessions(List<Session> sessions) {
        // The adapter's list is replaced wholesale and fully redrawn, with no diffing.
        sessionAdapter.sessions = sessions;
        sessionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 203 is handled, and the result is read from the Intent before the
        // result code is checked. On RESULT_OK, the string form of result.b is passed as the path;
        // on result code 204, result.c is logged.
        if (requestCode == 203) {
            CropImageView.a_2 result = CropImage.a(data);
            if (resultCode == Activity.RESULT_OK) {
                String path = result.b.toString();
                // Sent only when messagePresenter is set.
                if (messagePresenter != null) {
                    messagePresenter.sendImage(path);
                }
            } else if (resultCode == 204) {
                Timber.v(result.c);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches messagePresenter when the view goes away, if one was set.
        super.onDestroyView();
        if (messagePresenter != null) {
            messagePresenter.detach();
        }
    }

}
