// Replacement for RxImagePicker's link between a picking activity and its stream (not served):
// the activity a gallery source opens hands each picked item here, and ends the picking with
// complete (which also ends a picking that an earlier activity left open).
package com.qingmei2.rximagepicker.ui;

import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.ObservableEmitter;

public final class ActivityPickerViewController {
    public static final ActivityPickerViewController instance = new ActivityPickerViewController();

    private ObservableEmitter<Result> emitter;

    public static ActivityPickerViewController getInstance() {
        return instance;
    }

    public synchronized void start(ObservableEmitter<Result> emitter) {
        complete();
        this.emitter = emitter;
    }

    public synchronized void emitResult(Result result) {
        if (emitter != null) {
            emitter.onNext(result);
        }
    }

    public synchronized void complete() {
        if (emitter != null) {
            emitter.onComplete();
            emitter = null;
        }
    }
}
