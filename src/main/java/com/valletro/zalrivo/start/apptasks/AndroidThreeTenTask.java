/*
 * Initializes ThreeTen with the application, then gets network-corrected time through TrueTimeRx.
 * An already synced time is emitted at once; otherwise an NTP host goes through the library's
 * transformers. The Single runs on the io scheduler and ends in the success or error consumer.
 */
package com.valletro.zalrivo.start.apptasks;

import com.instacart.library.truetime.TrueTimeRx;
import com.instacart.library.truetime.TrueTimeRx$1;
import com.instacart.library.truetime.TrueTimeRx$2;
import com.instacart.library.truetime.TrueTimeRx$3;
import com.valletro.zalrivo.App;
import com.valletro.zalrivo.start.task.Task;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import com.xiaomi.gamecenter.sdk.ThreeTenInitializer;
import com.xiaomi.gamecenter.sdk.TimeInitErrorConsumer;
import com.xiaomi.gamecenter.sdk.TimeInitSuccessConsumer;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.flowable.FlowableElementAtSingle;

public class AndroidThreeTenTask extends Task {

  @Override
  public void run() {
    ThreeTenInitializer.init(App.getInstance());
    TrueTimeRx trueTimeRx = TrueTimeRx.build();
    Single single;
    if (TrueTimeRx.isInitialized()) {
      single = Single.just(TrueTimeRx.now());
    } else {
      Flowable flowable = Flowable.just("ntp.aliyun.com").compose(new TrueTimeRx$3(trueTimeRx)).compose(new TrueTimeRx$2(trueTimeRx));
      // Takes the element at index 0 with a null default, so a stream that completes empty ends in
      // an error rather than a value.
      single = RxJavaPlugins.onAssembly(new FlowableElementAtSingle(flowable, 0L, null)).map(new TrueTimeRx$1(trueTimeRx));
    }
    single.subscribeOn(Schedulers.io()).subscribe(TimeInitSuccessConsumer.INSTANCE, TimeInitErrorConsumer.INSTANCE);

  }
}
