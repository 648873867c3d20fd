// Stand-in for imageviewer (com.github.iielse:imageviewer, not served): the viewer's settings.
package com.github.iielse.imageviewer;

import com.github.iielse.imageviewer.core.VHCustomizer;
import com.github.iielse.imageviewer.core.ViewerCallback;

/**
 * Unlike imageviewer's builder, it takes no data and has no show.
 */
public class ImageViewerBuilder {
    private VHCustomizer vhCustomizer;
    private ViewerCallback viewerCallback;

    public VHCustomizer getVhCustomizer() {
        return vhCustomizer;
    }

    public void setVhCustomizer(VHCustomizer vhCustomizer) {
        this.vhCustomizer = vhCustomizer;
    }

    public ViewerCallback getViewerCallback() {
        return viewerCallback;
    }

    public void setViewerCallback(ViewerCallback viewerCallback) {
        this.viewerCallback = viewerCallback;
    }
}
