/*
 * Loads a room's red-packet data for the UI and sends or grabs red packets, reporting each outcome
 * as a DataResult on LiveData. Sent and received records each flow through a long-lived pipeline.
 * init() creates a PublishSubject for each, the refresh methods push request objects into it,
 * getRedPacketRecord turns each request into a network observable, and the results land in
 * sendRecordResult or receiveRecordResult. After an error a pipeline's subject is rebuilt. Room
 * info, gifts, send and grab are one-shot calls that each return a fresh LiveData filled by its
 * own observer.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.RedPacket;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public final class RoomRedPacketViewModel extends BaseViewModel {
    /**
     * Null until init() runs and replaced whenever the receive pipeline errors, so read the field
     * at each use instead of keeping a reference.
     */
    public PublishSubject<RecordRequestData> receiveRecordSubject;
    /**
     * The last request given to refreshReceiveRecord, the same instance that was pushed into the
     * subject.
     */
    public RecordRequestData receiveRecordRecordRequestData;

    /**
     * Receives a success or a coded failure for each received-record request, written by the
     * receive pipeline's observer.
     */
    public final MutableLiveData<DataResult<RedPacket.RedPacketRecordRsp>> receiveRecordResult = new MutableLiveData<>();
    /**
     * Mirrors receiveRecordSubject for sent records: it is null before init() and swapped after an
     * error.
     */
    public PublishSubject<RecordRequestData> sendRecordSubject;
    public RecordRequestData sendRecordRecordRequestData;

    public final MutableLiveData<DataResult<RedPacket.RedPacketRecordRsp>> sendRecordResult = new MutableLiveData<>();

    /**
     * Parameters of one record request; as an inner class it can only be created through a view
     * model instance. A null lastId means the request carries no lastId, and a non-null value is
     * copied into the request.
     */
    public final class RecordRequestData {
        final long roomId;
        final RedPacket.RecordType recordType;
        public Long lastId;

        public RecordRequestData(long roomId, RedPacket.RecordType recordType, Long lastId) {
            this.roomId = roomId;
            this.recordType = recordType;
            this.lastId = lastId;
        }
    }

    /**
     * Must run before either refresh method, because until then both subjects are null and a
     * refresh only stores its request. A second call replaces both subjects, and the earlier
     * chains stay subscribed but get no new requests.
     */
    public final void init() {
        initReceiveRecordSubject();
        initSendRecordSubject();
    }

    private final void initReceiveRecordSubject() {
        this.receiveRecordSubject = PublishSubject.create();
        PublishSubject<RecordRequestData> publishSubject = this.receiveRecordSubject;
        // Even with a zero window, debounce hands each request to RxJava's computation scheduler
        // and drops any request that a newer one replaces before that hand-off runs. flatMap then
        // lets requests overlap, so responses can come back in a different order from the
        // requests.
        Observable<RedPacket.RedPacketRecordRsp> flatMap = publishSubject.debounce(0, TimeUnit.MILLISECONDS).flatMap(new Function<RecordRequestData, ObservableSource<RedPacket.RedPacketRecordRsp>>() {
            @Override
            public ObservableSource<RedPacket.RedPacketRecordRsp> apply(RecordRequestData recordRequestData) {
                return getRedPacketRecord(recordRequestData);
            }
        });
        // The observer is given the shared disposables container, the same one every other
        // subscription here uses.
        RxUtil.subscribe(flatMap, new SimpleNetObserver<RedPacket.RedPacketRecordRsp>(disposables) {
            @Override
            public final int extractCode(RedPacket.RedPacketRecordRsp rsp) {
                return rsp.getRetCode();
            }

            @Override
            public final void onResult(RedPacket.RedPacketRecordRsp rsp, int code, String errorMsg) {
                // Prefers the server's message and falls back to the observer's errorMsg when the
                // response is null or its message is empty.
                String msg = rsp != null ? rsp.getMsg() : null;
                if (msg == null || msg.isEmpty()) {
                    msg = errorMsg;
                }
                receiveRecordResult.setValue(DataResult.failureWithCode(code, msg));
            }

            @Override
            public final void onSuccess(RedPacket.RedPacketRecordRsp rsp) {
                receiveRecordResult.setValue(DataResult.success(rsp));
            }

            @Override
            public final void onException(Throwable e) {
                receiveRecordResult.setValue(DataResult.failure("\u7f51\u7edc\u5f02\u5e38"));
            }

            @Override
            public final void onThrowable(Throwable e) {
                // The base handling runs first, and only then is the subject swapped.
                super.onThrowable(e);
                // The stream is finished after an error, so a fresh subject is set up for later requests.
                tryAgainReceiveRecord(RoomRedPacketViewModel.this);
            }

            @Override
            public final void onFailure(int code, String msg) {}
        });
    }

    public final void refreshSendRecord(long roomId) {
        // For example, roomId 88 gives a SEND request with a null lastId, so getRedPacketRecord
        // never sets lastId on the network request.
        RecordRequestData recordRequestData = new RecordRequestData(roomId, RedPacket.RecordType.SEND, null);
        PublishSubject<RecordRequestData> publishSubject = this.sendRecordSubject;
        // Before init() the subject is null, so no network call starts and the request is only
        // stored.
        if (publishSubject != null) {
            publishSubject.onNext(recordRequestData);
        }
        // This is stored even when nothing was pushed, so it always holds the latest requested
        // SEND parameters.
        this.sendRecordRecordRequestData = recordRequestData;
    }

    private final void initSendRecordSubject() {
        this.sendRecordSubject = PublishSubject.create();
        PublishSubject<RecordRequestData> publishSubject = this.sendRecordSubject;
        // Same shape as the receive pipeline, but its results go to sendRecordResult.
        Observable<RedPacket.RedPacketRecordRsp> flatMap = publishSubject.debounce(0, TimeUnit.MILLISECONDS).flatMap(new Function<RecordRequestData, ObservableSource<RedPacket.RedPacketRecordRsp>>() {
            @Override
            public ObservableSource<RedPacket.RedPacketRecordRsp> apply(RecordRequestData recordRequestData) {
                return getRedPacketRecord(recordRequestData);
            }
        });
        RxUtil.subscribe(flatMap, new SimpleNetObserver<RedPacket.RedPacketRecordRsp>(disposables) {
            @Override
            public final int extractCode(RedPacket.RedPacketRecordRsp rsp) {
                return rsp.getRetCode();
            }

            @Override
            public final void onResult(RedPacket.RedPacketRecordRsp rsp, int code, String errorMsg) {
                String msg = rsp != null ? rsp.getMsg() : null;
                if (msg == null || msg.isEmpty()) {
                    msg = errorMsg;
                }
                sendRecordResult.setValue(DataResult.failureWithCode(code, msg));
            }

            @Override
            public final void onSuccess(RedPacket.RedPacketRecordRsp rsp) {
                sendRecordResult.setValue(DataResult.success(rsp));
            }

            @Override
            public final void onException(Throwable e) {
                // The failure message is a fixed string, and the exception is not included in the
                // result.
                sendRecordResult.setValue(DataResult.failure("\u7f51\u7edc\u5f02\u5e38"));
            }

            @Override
            public final void onThrowable(Throwable e) {
                super.onThrowable(e);
                // The stream is finished after an error, so a fresh subject is set up for later requests.
                tryAgainSendRecord(RoomRedPacketViewModel.this);
            }

            @Override
            public final void onFailure(int code, String msg) {}
        });
    }

    public final void refreshReceiveRecord(long roomId) {
        // For example, roomId 88 gives a RECEIVE request with no lastId, and it follows the same
        // path as refreshSendRecord.
        RecordRequestData recordRequestData = new RecordRequestData(roomId, RedPacket.RecordType.RECEIVE, null);
        PublishSubject<RecordRequestData> publishSubject = this.receiveRecordSubject;
        if (publishSubject != null) {
            publishSubject.onNext(recordRequestData);
        }
        this.receiveRecordRecordRequestData = recordRequestData;
    }

    /**
     * Runs inside flatMap for each emitted request and builds the record request with a fixed size
     * of 10. For example, roomId 5, RECEIVE and lastId 40 give uid, roomId 5, RECEIVE, size 10 and
     * lastId 40, while a null lastId leaves that field unset.
     */
    public final ObservableSource<RedPacket.RedPacketRecordRsp> getRedPacketRecord(RecordRequestData recordRequestData) {
        long roomId = recordRequestData.roomId;
        RedPacket.RecordType recordType = recordRequestData.recordType;
        Long lastId = recordRequestData.lastId;
        // The user id is read when the request is processed, not when the refresh was called, so
        // it reflects UserManager's current user at that moment.
        RedPacket.RedPacketRecordReq.Builder builder = RedPacket.RedPacketRecordReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).setRoomId(roomId).setRecordType(recordType).setSize(10);
        if (lastId != null) {
            builder.setLastId(lastId.longValue());
        }
        Observable observable = NetObservable.createNet(builder.build(), "zalrivo.redpacket.redpacketrecord", RedPacket.RedPacketRecordRsp.parser());
        return observable;
    }

    /**
     * Each call creates its own LiveData and subscription, so two calls for the same room make two
     * requests and fill two separate LiveData objects.
     */
    public final LiveData<DataResult<RedPacket.RoomRedPacketInfoRsp>> getRoomRedPacketInfo(long roomId) {
        MutableLiveData mutableLiveData = new MutableLiveData();
        RedPacket.RoomRedPacketInfoReq.Builder builder = RedPacket.RoomRedPacketInfoReq.newBuilder();
        UserManager instance = UserManager.getInstance();
        Observable observable = NetObservable.createNet(builder.setUid(instance.getCurrentUserId()).setRoomId(roomId).build(), "zalrivo.redpacket.roomredpacketinfo", RedPacket.RoomRedPacketInfoRsp.parser());
        RxUtil.subscribe(observable, new SimpleNetObserver<RedPacket.RoomRedPacketInfoRsp>(disposables) {
            @Override
            public final int extractCode(RedPacket.RoomRedPacketInfoRsp rsp) {
                return rsp.getRetCode();
            }

            @Override
            public final void onResult(RedPacket.RoomRedPacketInfoRsp rsp, int code, String errorMsg) {
                String msg = rsp != null ? rsp.getMsg() : null;
                if (msg == null || msg.isEmpty()) {
                    msg = errorMsg;
                }
                // A failure keeps the return code, so observers can branch on the code, not only
                // on the message.
                mutableLiveData.setValue(DataResult.failureWithCode(code, msg));
            }

            @Override
            public final void onSuccess(RedPacket.RoomRedPacketInfoRsp rsp) {
                mutableLiveData.setValue(DataResult.success(rsp));
            }

            @Override
            public final void onException(Throwable e) {
                mutableLiveData.setValue(DataResult.failure("\u7f51\u7edc\u5f02\u5e38"));
            }

            // Left empty, so the coded failure written here comes from onResult.
            @Override
            public final void onFailure(int code, String msg) {}
        });
        return mutableLiveData;
    }

    /**
     * Same one-shot pattern as getRoomRedPacketInfo, fetching the room's red-packet gifts with the
     * current user id.
     */
    public final LiveData<DataResult<RedPacket.GetRedPacketGiftsRsp>> getRedPacketGifts(long roomId) {
        MutableLiveData mutableLiveData = new MutableLiveData();
        RedPacket.GetRedPacketGiftsReq.Builder builder = RedPacket.GetRedPacketGiftsReq.newBuilder();
        UserManager instance = UserManager.getInstance();
        Observable observable = NetObservable.createNet(builder.setUid(instance.getCurrentUserId()).setRoomId(roomId).build(), "zalrivo.redpacket.getredpacketgifts", RedPacket.GetRedPacketGiftsRsp.parser());
        RxUtil.subscribe(observable, new SimpleNetObserver<RedPacket.GetRedPacketGiftsRsp>(disposables) {
            @Override
            public final int extractCode(RedPacket.GetRedPacketGiftsRsp rsp) {
                return rsp.getRetCode();
            }

            @Override
            public final void onResult(RedPacket.GetRedPacketGiftsRsp rsp, int code, String errorMsg) {
                String msg = rsp != null ? rsp.getMsg() : null;
                if (msg == null || msg.isEmpty()) {
                    msg = errorMsg;
                }
                mutableLiveData.setValue(DataResult.failureWithCode(code, msg));
            }

            @Override
            public final void onSuccess(RedPacket.GetRedPacketGiftsRsp rsp) {
                mutableLiveData.setValue(DataResult.success(rsp));
            }

            @Override
            public final void onException(Throwable e) {
                // The failure is uncoded and carries the same fixed message as the other exception
                // handlers.
                mutableLiveData.setValue(DataResult.failure("\u7f51\u7edc\u5f02\u5e38"));
            }

            @Override
            public final void onFailure(int code, String msg) {}
        });
        return mutableLiveData;
    }

    /**
     * Static helper called from the receive pipeline's onThrowable. It overwrites
     * receiveRecordSubject with a new subject, and the new chain registers with the same
     * disposables.
     */
    public static final void tryAgainReceiveRecord(RoomRedPacketViewModel roomRedPacketViewModel) {
        roomRedPacketViewModel.initReceiveRecordSubject();
    }

    /**
     * Rebuilds the send pipeline the same way, so later refreshSendRecord calls reach the new
     * subject.
     */
    public static final void tryAgainSendRecord(RoomRedPacketViewModel roomRedPacketViewModel) {
        roomRedPacketViewModel.initSendRecordSubject();
    }

    /** Sends a red packet of the given gifts into the room: amount is their total price, giftNumber its number of shares. */
    public final LiveData<DataResult<RedPacket.SendRedPacketRsp>> sendRedPacket(long roomId, java.util.List<RedPacket.RedPacketGift> gifts, long amount, int giftNumber) {
        // Each call gets its own LiveData, filled by SendRedPacketObserver. The gifts are added to
        // the request in list order, next to the amount and giftNumber given by the caller.
        MutableLiveData<DataResult<RedPacket.SendRedPacketRsp>> result = new MutableLiveData<>();
        RedPacket.SendRedPacketReq req = RedPacket.SendRedPacketReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId())
                .setRoomId(roomId).addAllGifts(gifts).setAmount(amount).setGiftNumber(giftNumber).build();
        RxUtil.subscribe(NetObservable.createNet(req, "zalrivo.redpacket.sendredpacket", RedPacket.SendRedPacketRsp.parser()),
                new SendRedPacketObserver(this, result, disposables));
        return result;
    }

    /** Grabs a red packet of the room (a packet of its rain tapped). */
    public final LiveData<DataResult<RedPacket.GrabRedPacketRsp>> grabRedPacket(long roomId, long redPacketId) {
        // Same one-shot pattern as sendRedPacket. The outcome is written by GrabRedPacketObserver
        // to the returned LiveData.
        MutableLiveData<DataResult<RedPacket.GrabRedPacketRsp>> result = new MutableLiveData<>();
        RedPacket.GrabRedPacketReq req = RedPacket.GrabRedPacketReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId())
                .setRoomId(roomId).setRedPacketId(redPacketId).build();
        RxUtil.subscribe(NetObservable.createNet(req, "zalrivo.redpacket.grabredpacket", RedPacket.GrabRedPacketRsp.parser()),
                new GrabRedPacketObserver(this, result, disposables));
        return result;
    }
}
