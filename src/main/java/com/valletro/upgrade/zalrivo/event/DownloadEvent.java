/*
 * Carries download progress as a fraction that the dialog scales to its bar.
 */
package com.valletro.upgrade.zalrivo.event;

public class DownloadEvent {
    public float progress;
    public DownloadEvent(float progress){
        this.progress = progress;
    }

}
