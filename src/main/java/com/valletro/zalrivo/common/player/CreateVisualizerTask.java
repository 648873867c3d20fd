package com.valletro.zalrivo.common.player;

import android.media.audiofx.Visualizer;

import kotlin.Metadata;

import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "", "run"})
public final class CreateVisualizerTask implements Runnable {
    final AphVisualizer aphVisualizer;
    final int audioSessionId;
    final Visualizer.OnDataCaptureListener listener;

    public CreateVisualizerTask(AphVisualizer aphVisualizer, int i, Visualizer.OnDataCaptureListener onDataCaptureListener) {
        this.aphVisualizer = aphVisualizer;
        this.audioSessionId = i;
        this.listener = onDataCaptureListener;
    }

    @Override
    public final void run() {
        this.aphVisualizer.visualizer = new AtomicReference<>();
        try {
            AtomicReference<Visualizer> reference = this.aphVisualizer.visualizer;
            if (reference != null) {
                Visualizer visualizer = new Visualizer(this.audioSessionId);
                visualizer.setEnabled(false);
                visualizer.setMeasurementMode(1);
                visualizer.setScalingMode(0);
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                visualizer.setDataCaptureListener(this.listener, Visualizer.getMaxCaptureRate() / 4, false, true);
                reference.getAndSet(visualizer);
            }
        } catch (Exception e) {
            Timber.e("AphVisualizer createVisualizer error:" + e);
        }
    }
}
