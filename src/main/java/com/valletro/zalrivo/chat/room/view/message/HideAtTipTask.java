/*
 * Runnable that fades out and hides the @ tip view of the given room message layout when run.
 */
package com.valletro.zalrivo.chat.room.view.message;

/**
 * 隐藏 @ 提示的任务
 */
public final class HideAtTipTask implements Runnable {
    private final RoomMessageLayout layout;

    public HideAtTipTask(RoomMessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.hideAtTipView();
    }
}
