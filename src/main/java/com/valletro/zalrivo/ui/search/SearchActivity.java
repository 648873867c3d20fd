/*
 * Runs a keyword search screen. Typing in the text box toggles the search and clear controls.
 * Submitting, by the keyboard search action or the search button, checks connectivity and then
 * sends a search request through the MiLink service locator. A successful reply goes to
 * SearchAdapter, which groups users and rooms. A room tap comes back into loadRoom, which fetches
 * the room through RoomLoadingModel, may stop social-type rooms unless a channel check passes, and
 * otherwise asks for microphone permission before routing into the room. The no-network overlay is
 * built on the first offline search and reused after that.
 */
package com.valletro.zalrivo.ui.search;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.chat.room.presenter.RoomLoadingModel;
import com.valletro.zalrivo.common.ConstantsChannel;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.PublicLoadLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Serves as its own click listener for the back, search and clear views; onClick tells them apart
 * by view id.
 */
public class SearchActivity extends BaseMessageActivity implements View.OnClickListener {

    TextView searchTv;
    ImageView deleteIv;
    EditText searchEt;
    TextView searchTip;


    /**
     * Holds the inflated search_activity layout and also draws the empty-result and error states.
     * Because it is the content view, the findViewById calls in onCreate resolve inside it.
     */
    private PublicLoadLayout loadLayout;
    /**
     * Read once in onCreate and sent as the uid of every search request made while this screen is
     * open.
     */
    private long userId;
    /**
     * Container for the offline error view. search() shows it when there is no connectivity and
     * hides it when there is.
     */
    private FrameLayout bgView;

    /**
     * Stays null until the first offline search, which inflates it and attaches it to bgView once;
     * later offline searches reuse the same view.
     */
    private View errorView;
    private TextView refreshBtn;


    private RecyclerView resultRv;
    private SearchAdapter adapter;
    private ImageView backIv;

    /**
     * Scoped to this activity by ViewModelProviders; loadRoom observes the LiveData that its
     * getRoom returns.
     */
    private RoomLoadingModel roomLoadingModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        roomLoadingModel = ViewModelProviders.of(this).get(RoomLoadingModel.class);
        loadLayout = PublicLoadLayout.createPage(this, R.layout.search_activity, true);
        // The content must be set before the findViewById calls that follow, or they find nothing.
        setContentView(loadLayout);
        bgView = loadLayout.findViewById(R.id.view_bg);
        StatusBarCompat.a(this);
        StatusBarCompat.b(this);
        userId = UserManager.getInstance().getCurrentUserId();
        backIv = findViewById(R.id.back_iv);
        searchTv = findViewById(R.id.search_tv);
        deleteIv = findViewById(R.id.delete_iv);
        searchEt = findViewById(R.id.search_et);
        resultRv = findViewById(R.id.search_result_rv);
        searchTip = findViewById(R.id.search_tip);
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);

        // The adapter reports room taps as a room id, which goes to loadRoom.
        adapter = new SearchAdapter(this, this::loadRoom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultRv.setLayoutManager(layoutManager);
        resultRv.setAdapter(adapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the clear icon. Non-empty text shows the clear icon and hides
                // the search tip. The search button is made visible in both cases, which undoes
                // the hide done by search() as soon as the user edits the keyword.
                String content = searchEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    searchTv.setVisibility(View.VISIBLE);
                    deleteIv.setVisibility(View.INVISIBLE);
                } else {
                    deleteIv.setVisibility(View.VISIBLE);
                    searchTip.setVisibility(View.GONE);
                    searchTv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Focus starts in the input. The keyboard's action key is handled by onEditorAction.
        searchEt.requestFocus();
        searchEt.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Fetches the room by id and decides what to do when the LiveData emits. A result with an
     * empty message and a room whose play type is ROOM_TYPE_SOCIAL shows a toast and stops, unless
     * the special channel check passes. Every other outcome goes on to the microphone permission
     * request, including a null result or one that carries a message. Only a granted request
     * routes into the room, with source OTHERS.
     */
    private void loadRoom(long roomId) {
        roomLoadingModel.getRoom(roomId).observe(this, new Observer<DataResult>() {
            @Override
            public void onChanged(DataResult result) {
                if (result != null && TextUtils.isEmpty(result.message)) {
                    // An empty message is taken as success, so data is cast to GetRoomRsp.
                    Room.GetRoomRsp responseData = (Room.GetRoomRsp) result.data;
                    if (responseData.hasRoom() && responseData.getRoom() != null) {
                        if (!ConstantsChannel.isSpecialPeiwanChannel()
                                && Constant.RoomPlayType.ROOM_TYPE_SOCIAL == responseData.getRoom().getPlayType()) {
                            ToastUtils.showToast("神秘的星系房间内测中，欢迎加群申请QQ123456789");
                            return;
                        }
                    }
                }
                // Entering needs RECORD_AUDIO. If it is denied, the empty fail branch runs and the
                // user stays on this screen.
                MoPermission.Companion.requestNecessaryPermission(SearchActivity.this,
                        "权限申请",
                        "进入房间需开启麦克风权限",
                        "取消",
                        new OnRequestNecessaryPermissionListener() {
                            @Override
                            public void success(@org.jetbrains.annotations.Nullable List<String> list) {
                                Router.enterRoom(String.valueOf(roomId), EnterRoomSource.OTHERS);
                            }

                            @Override
                            public void fail(@org.jetbrains.annotations.Nullable List<String> list) {

                            }
                        },
                        Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    /**
     * Only IME_ACTION_SEARCH is consumed. Returning false for any other action leaves it to the
     * default editor handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
                // Clearing the text also fires the watcher, which hides the clear icon. Both error
                // states of the load layout are reset so an old empty-result or network message
                // does not stay on screen.
                searchEt.setText("");
                loadLayout.dataErrorGone();
                loadLayout.networkError(false, null);
                break;
            case R.id.search_tv:
                search();
        }
        // Sits after the switch, so every click that reaches onClick is reported to the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Checks the keyword, hides the search button, and then either shows the offline view or sends
     * the request. An empty field shows a toast and sends nothing. The emptiness check uses the
     * untrimmed text, so a keyword of two spaces passes here, and requestSearch then sends it
     * trimmed to an empty string.
     */
    private void search() {
        // Clears any earlier empty-result state before the new attempt.
        loadLayout.dataErrorGone();
        String keyword = searchEt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            toast(R.string.search_input_null);
            return;
        }

        searchTv.setVisibility(View.GONE);

        if (!Connectivity.isConnected(ConfigUtil.application)) {
            if (errorView == null) {
                errorView = getLayoutInflater().inflate(R.layout.layout_error, loadLayout, false);
                bgView.addView(errorView);
                refreshBtn = errorView.findViewById(R.id.refresh_btn);
                // The retry button goes through onRetryClick, which calls search() again.
                refreshBtn.setOnClickListener(this::onRetryClick);
            }
            bgView.setVisibility(View.VISIBLE);
        } else {
            bgView.setVisibility(View.GONE);
            requestSearch();
        }

    }

    /**
     * Shows the connection-error toast, hides the overlay and calls search() again. That call
     * re-checks connectivity, so the overlay comes back if the device is still offline.
     */
    private void onRetryClick(View v) {
        ToastUtils.showToast(getString(R.string.connection_error));
        bgView.setVisibility(View.GONE);
        search();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows loading, builds a SearchReq from the stored uid and the trimmed keyword, and sends it
     * under the named command. UI changes from the callbacks are posted with runOnUiThread. A
     * reply with retCode 0 goes to showSearchResults. A non-zero code, a parse failure or a send
     * failure shows the failure toast. A null packet only hides loading.
     */
    private void requestSearch() {
        showLoading();
        PageData.SearchReq request = PageData.SearchReq.newBuilder()
                .setUid(userId)
                .setKeyword(searchEt.getText().toString().trim())
                .build();
        MilinkServiceLocator.getInstance().send("zalrivo.pagedata.search", new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                hideLoading();
                if (packetData != null) {
                    try {
                        PageData.SearchRsp searchRsp = PageData.SearchRsp.parseFrom(packetData.getData());
                        if (searchRsp != null && searchRsp.getRetCode() == 0) {
                            runOnUiThread(() -> showSearchResults(searchRsp));
                        } else {
                            runOnUiThread(() -> showRequestFailure());
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> showRequestFailure());
                    }
                }

            }

            @Override
            public void onDataSendFailed(int i, String s) {
                hideLoading();
                runOnUiThread(() -> showRequestFailure());

            }
        }, request);
    }

    /**
     * An empty list shows the empty-data state. It still passes the list to the adapter, which
     * then drops the previous results.
     */
    private void showSearchResults(PageData.SearchRsp searchRsp) {
        List<PageData.SearchItem> results = searchRsp.getItemsList();
        searchTip.setVisibility(View.GONE);
        if (results.isEmpty()) {
            loadLayout.dataError(true, getString(R.string.search_data_null), R.drawable.data_null);
        }
        adapter.updateResults(results);
    }

    /**
     * Used for a non-zero retCode, an unparseable reply and a failed send alike.
     */
    private void showRequestFailure() {
        toast(R.string.request_failure);
    }
}
