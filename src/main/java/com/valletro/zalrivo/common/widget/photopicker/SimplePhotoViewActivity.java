/*
 * Shows one image full-screen from the "url" extra: open starts the activity, and onCreate either
 * hands a non-http string straight to the PhotoView as a URI or calls loadRemoteImage.
 * loadRemoteImage reuses a cached file or downloads into it, then shows that file. The progress
 * bar is hidden once a local image is set or the download finishes, whether or not it succeeded.
 */
package com.valletro.zalrivo.common.widget.photopicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.PathUtils2;

import java.io.File;

import qiu.niorgai.StatusBarCompat;

public class SimplePhotoViewActivity extends BaseCompatActivity {
    PhotoView photoView;
    ProgressBar pbLoading;

    /**
     * The url is passed as the "url" extra; a null or empty value makes the activity finish as
     * soon as it is created.
     */
    public static void open(String url, Context context) {
        Intent i = new Intent(context, SimplePhotoViewActivity.class);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_photo_view);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // This runs after setContentView, so an empty url closes the screen before any view is
        // looked up or wired.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        photoView = findViewById(R.id.photoView);
        pbLoading = findViewById(R.id.pbLoading);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        StatusBarCompat.a(this);

        LogInfo.log("simplePhotoViewActivity image url:" + url);
        // Any string beginning with "http", so "https" too, goes through the file cache; anything
        // else, such as a file or content URI string, is parsed and shown directly.
        if (url.startsWith("http")) {
            loadRemoteImage(url);
        } else {
            pbLoading.setVisibility(View.GONE);
            photoView.setImageURI(Uri.parse(url));
        }
    }

    private void loadRemoteImage(String url) {

        // If the URL has no "/", lastIndexOf gives -1 and imgName becomes the whole URL.
        int i = url.lastIndexOf("/");
        String imgName = url.substring(i + 1);
        // The cache file name is "aph_" plus a hash of the whole URL and everything after the last
        // "/", so query strings stay in the name and URLs ending in the same segment get distinct files.
        final File file = new File(PathUtils2.getAvatarDir(),
                "aph_" + Integer.toHexString(url.hashCode()) + "_" + imgName);
        // A file already on disk is shown at once, without another download.
        if (file.exists()) {
            pbLoading.setVisibility(View.GONE);
            photoView.setImageURI(Uri.fromFile(file));
            return;
        }

        // The callback hides the progress bar in both outcomes; on failure it shows a toast and
        // sets no image.
        FrescoUtils.downloadImageToFile(url, file, null, new FrescoUtils.CompletionCallback() {
            @Override
            public void onCompleted(boolean success) {
                pbLoading.setVisibility(View.GONE);
                if (success) {
                    photoView.setImageURI(Uri.fromFile(file));
                } else {
                    toast(R.string.load_image_failed);
                }
            }
        });
    }
}
