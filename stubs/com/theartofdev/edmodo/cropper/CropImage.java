// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served), under
// the shrunk names the app calls: a() / a(Uri) start a crop request (a_2), a(Intent) reads its result.
// The crop runs in CropImageActivity and answers request code 203 (result 204 on an error).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int REQUEST_CODE = 203;
    public static final int RESULT_ERROR = 204;
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_CAMERA = "crop_camera";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";
    static final String EXTRA_WIDTH = "crop_width";
    static final String EXTRA_HEIGHT = "crop_height";
    static final String EXTRA_RESULT = "crop_result";
    static final String EXTRA_ERROR = "crop_error";

    private CropImage() {
    }

    /** A request that picks its picture (from the camera or the gallery) first. */
    public static a_2 a() {
        return new a_2(null);
    }

    /** A request that crops the given picture. */
    public static a_2 a(Uri source) {
        return new a_2(source);
    }

    public static CropImageView.a_2 a(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.a_2((Uri) data.getParcelableExtra(EXTRA_RESULT),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    /** The crop request: a() picks from the gallery, b() from the camera. */
    public static class a_2 {
        private final Uri source;
        private boolean camera;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private CharSequence title;
        private int aspectX;
        private int aspectY;
        private int minWidth;
        private int minHeight;
        private int width;
        private int height;

        a_2(Uri source) {
            this.source = source;
        }

        public a_2 a() {
            camera = false;
            return this;
        }

        public a_2 b() {
            camera = true;
            return this;
        }

        public a_2 a(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Aspect ratio of the crop. */
        public a_2 a(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        /** Smallest size the cropped picture may have. */
        public a_2 b(int minWidth, int minHeight) {
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            return this;
        }

        /** Size of the picture handed back. */
        public a_2 c(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_CAMERA, camera)
                    .putExtra(EXTRA_ASPECT_X, aspectX)
                    .putExtra(EXTRA_ASPECT_Y, aspectY)
                    .putExtra(EXTRA_WIDTH, width > 0 ? width : minWidth)
                    .putExtra(EXTRA_HEIGHT, height > 0 ? height : minHeight);
            if (title != null) {
                intent.putExtra(Intent.EXTRA_TITLE, title);
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
