/*
 * A bottom dialog that shows a room's treasures in a three-column grid over the room's background
 * picture. newInstance puts the room id and the picture into the arguments. onViewCreated reads
 * them, builds the grid and sends one treasure-list request for that room and the current user.
 * The request is tied to a CompositeDisposable, which onDestroyView clears when the view goes
 * away.
 */
package com.valletro.zalrivo.chat.room.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.dialog.adapter.TreasureListAdapter;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.zalrivo.model.pb.TreasureHunt;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The room's treasure-hunt dialog, opened from the treasure entrance over the room
 * ({@code floatView/TreasureView}): the treasures in a grid of {@link TreasureListAdapter} over the
 * room's background picture, as the server lists them for the room.
 */
public class TreasureDialogFragment extends BaseDialogFragment {

    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_ROOM_BG = "roomBg";
    /**
     * Holds the request's subscription for one view lifetime. clear disposes the subscription but
     * leaves the container usable, so a recreated view can add to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static TreasureDialogFragment newInstance(long roomId, String roomBg) {
        TreasureDialogFragment fragment = new TreasureDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ROOM_ID, roomId);
        bundle.putString(KEY_ROOM_BG, roomBg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window settings are applied only on first creation, not when the fragment is restored
        // from saved state.
        if (savedInstanceState == null) {
            setMatchWidth();
            setWrapHeight();
            setGravity(Gravity.BOTTOM);
            // A touch outside the dialog cancels it.
            setCanceledOnTouchOutside(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_treasure_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or an empty picture string, no image is set on the SimpleDraweeView.
        String roomBg = getArguments() == null ? null : getArguments().getString(KEY_ROOM_BG);
        if (!TextUtils.isEmpty(roomBg)) {
            ((SimpleDraweeView) view.findViewById(R.id.sdv)).setImageURI(roomBg);
        }
        RecyclerView list = view.findViewById(R.id.rvList);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        TreasureListAdapter adapter = new TreasureListAdapter();
        list.setAdapter(adapter);
        // Without arguments the room id falls back to 0, and the request is still sent.
        long roomId = getArguments() == null ? 0L : getArguments().getLong(KEY_ROOM_ID);
        TreasureHunt.TreasureListReq req = TreasureHunt.TreasureListReq.newBuilder().setRoomId(roomId)
                .setUid(UserManager.getInstance().getCurrentUserId()).build();
        // The request goes out each time a view is created, so a recreated view loads the list
        // again.
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.treasurehunt.treasurelist", TreasureHunt.TreasureListRsp.PARSER),
                new SimpleNetObserver<TreasureHunt.TreasureListRsp>(disposables) {
                    @Override
                    public int extractCode(TreasureHunt.TreasureListRsp rsp) {
                        // The base observer is given the response's retCode.
                        return rsp.getRetCode();
                    }

                    @Override
                    public void onSuccess(TreasureHunt.TreasureListRsp rsp) {
                        // The server's treasure list goes to the adapter as it arrives.
                        adapter.setList(rsp.getTreasuresList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Server failures and exceptions only show a toast, and the adapter gets
                        // no list.
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super, so a pending request ends together with the view while the fragment
        // stays usable for a new view.
        disposables.clear();
    }
}
