/*
 * Builds RxJava Observables for a request and response over MiLink. request wraps a protobuf
 * message and a command string into a PacketData. It then chains requestPacket, which sends it
 * with sendSync, and parseResponse, which turns the reply bytes into the given type with a
 * protobuf Parser. Failures at any stage end the stream with onError. Errors in building or
 * sending are also logged under a tag.
 */
package com.valletro.zalrivo.common.base.rxjava;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.LogInfo;
import io.reactivex.functions.Function;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.Observable;

public class NetObservable {
    public static Observable<PacketData> requestPacket(final PacketData packet) {
        return Observable.create(new ObservableOnSubscribe<PacketData>() {
            @Override
            public final void subscribe(ObservableEmitter<PacketData> e) {
                try {
                    // sendSync runs on whatever thread subscribes, so callers normally subscribe
                    // on an io scheduler.
                    PacketData result = MilinkServiceLocator.getInstance().sendSync(packet);
                    if (result == null) {
                        // Thrown inside the try, so the Throwable catch below turns a null reply
                        // into onError.
                        throw new IllegalArgumentException("result is null");
                    } else {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Throwable throwable) {
                    e.onError(throwable);
                    // The command is logged only if the packet is non-null, otherwise an empty
                    // string.
                    LogInfo.logTagged("net_request", (packet != null ? packet.getCommand() : "") + "  " + throwable.getMessage());
                }
            }
        });
    }

    public static <T> Observable<T> parseResponse(final Parser<T> parser, final PacketData packet) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public final void subscribe(ObservableEmitter<T> e) {
                try {
                    // A null packet or data array gives an unchecked exception that this catch
                    // does not handle.
                    T result = parser.parseFrom(packet.getData());
                    if (result == null) {
                        // Not caught by the catch below; Observable.create in RxJava 2 catches
                        // exceptions thrown from subscribe and delivers them as onError.
                        throw new IllegalArgumentException("result is null");
                    } else {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (InvalidProtocolBufferException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Three stages run in order: serialize message and command into a packet, send it, parse the
     * reply with parser; each emits at most one item, so the result emits one parsed value or an
     * error.
     */
    public static <T> Observable<T> request(final GeneratedMessage message, final String command, final Parser<T> parser) {
        return Observable
                .create(new ObservableOnSubscribe<PacketData>() {
                    @Override
                    public final void subscribe(ObservableEmitter<PacketData> e) {
                        try {
                            PacketData packet = new PacketData();
                            packet.setData(message.toByteArray());
                            packet.setCommand(command);

                            e.onNext(packet);
                            e.onComplete();
                        } catch (Exception e1) {
                            e.onError(e1);
                            LogInfo.logTagged("net_createdata", command + "  " + e1.getMessage());
                        }
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object packetData) throws Exception {
                        // The false argument is delayErrors, so an error from the send ends the
                        // stream at once instead of waiting.
                        return requestPacket((PacketData) packetData);
                    }
                }, false)
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object packetData) throws Exception {
                        return parseResponse(parser, (PacketData) packetData);
                    }
                }, false);
    }

    /** The names most callers use for request. */
    public static <T> Observable<T> create(final GeneratedMessage message, final String command, final Parser<T> parser) {
        // Same as request, kept under other names.
        return request(message, command, parser);
    }

    public static <T> Observable<T> createNet(final GeneratedMessage message, final String command, final Parser<T> parser) {
        return request(message, command, parser);
    }
}
