// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served): the
// guideline modes and the crop result (a_2: b the cropped image, c the error).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public static class a_2 {
        public final Uri b;
        public final Exception c;

        a_2(Uri uri, Exception error) {
            b = uri;
            c = error;
        }
    }
}
