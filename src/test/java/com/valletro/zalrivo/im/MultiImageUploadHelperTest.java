/*
 * Uploads an existing three-byte image and a path with no file through
 * MultiImageUploadHelper.uploadImages, recording each callback. One callback is expected per path,
 * in input order: success for the real file and failure for the missing one. The URL reported for
 * the first must point at a file holding the same three bytes.
 */
package com.valletro.zalrivo.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Images upload one after another; each is reported with its stored address, a missing one as failed. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageUploadHelperTest {

    @Test
    public void eachImageIsStoredAndReportedInOrder() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File image = new File(context.getCacheDir(), "a.jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        String missing = new File(context.getCacheDir(), "missing.jpg").getPath();
        List<String> results = new ArrayList<>();
        List<String> urls = new ArrayList<>();

        // The results are checked right after this call returns, with no waiting, so both
        // callbacks must have run before it returns.
        MultiImageUploadHelper.uploadImages(Arrays.asList(image.getPath(), missing), context,
                (ok, pic, url) -> {
                    results.add(ok + " " + pic);
                    urls.add(url);
                });

        assertEquals(Arrays.asList("true " + image.getPath(), "false " + missing), results);
        // The reported address is parsed as a Uri, and its path is read back and compared byte for
        // byte.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(Uri.parse(urls.get(0)).getPath()).toPath()));
    }
}
