// Stand-in for TrueTime's last sync step (com.instacart.library.truetime, not served): the synced
// answer becomes the current TrueTime date.
package com.instacart.library.truetime;

import java.util.Date;

import io.reactivex.functions.Function;

public class TrueTimeRx$1 implements Function<long[], Date> {

    public TrueTimeRx$1(TrueTimeRx trueTimeRx) {
    }

    @Override
    public Date apply(long[] ntpResponse) {
        return TrueTimeRx.now();
    }
}
