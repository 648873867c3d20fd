// Plain stand-in for TrueTime's step that resolves an NTP pool to addresses (com.instacart.library.truetime,
// not served): no NTP server is reached from this build, so the sync ends in an error and TrueTimeRx
// stays not initialized.
package com.instacart.library.truetime;

import java.net.InetAddress;
import java.net.UnknownHostException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

public class TrueTimeRx$3 implements FlowableTransformer<String, InetAddress> {

    public TrueTimeRx$3(TrueTimeRx trueTimeRx) {
    }

    @Override
    public Publisher<InetAddress> apply(Flowable<String> upstream) {
        return upstream.flatMap(pool -> Flowable.<InetAddress>error(new UnknownHostException(pool + ": no NTP sync here")));
    }
}
