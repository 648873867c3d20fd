// Replacement for a piece of the image compressor library whose DefaultNameFactory the tree holds
// (me.drarebex.compress, not served): names the file a compressed picture is cached under.
package me.drarebex.compress.naming;

import android.graphics.Bitmap;

public interface CacheNameFactory {

    String getFileName(Bitmap.CompressFormat format);
}
