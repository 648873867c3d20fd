// Plain stand-in for TrueTime's NTP exchange with the resolved addresses (com.instacart.library.truetime,
// not served): no NTP server is reached from this build, so it answers with an error.
package com.instacart.library.truetime;

import java.io.IOException;
import java.net.InetAddress;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

public class TrueTimeRx$2 implements FlowableTransformer<InetAddress, long[]> {

    public TrueTimeRx$2(TrueTimeRx trueTimeRx) {
    }

    @Override
    public Publisher<long[]> apply(Flowable<InetAddress> upstream) {
        return upstream.flatMap(address -> Flowable.<long[]>error(new IOException(address + ": no NTP sync here")));
    }
}
