// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served): gets
// the picture (given, or from the camera or gallery), cuts the centre to the asked aspect ratio,
// scales it to the asked size and hands back a JPEG in the cache folder.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK = 1;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getCharSequenceExtra(Intent.EXTRA_TITLE) != null) {
            setTitle(getIntent().getCharSequenceExtra(Intent.EXTRA_TITLE));
        }
        cameraFile = new File(getCacheDir(), "crop_camera.jpg");
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else if (getIntent().getBooleanExtra(CropImage.EXTRA_CAMERA, false)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), PICK);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            crop(Uri.fromFile(cameraFile));
        }
    }

    private void crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // BitmapFactory ignores the EXIF orientation, so the picture is cropped as stored,
            // where the library first rotates it by that orientation.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            Bitmap result = cut(bitmap);
            try (OutputStream os = new FileOutputStream(out)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.RESULT_ERROR, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap cut(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int ax = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int ay = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        // The library's activity shows a crop window for the user to move; this cuts the largest
        // centred area of the asked ratio with no input, so a 4000×3000 picture at 1:1 becomes its
        // centred 3000×3000 square.
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) {
                w = h * ax / ay;
            } else {
                h = w * ay / ax;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        int outW = getIntent().getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int outH = getIntent().getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        return outW > 0 && outH > 0 ? Bitmap.createScaledBitmap(cropped, outW, outH, true) : cropped;
    }
}
