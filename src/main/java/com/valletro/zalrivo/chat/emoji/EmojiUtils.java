/*
 * Provides a static setup step that gives the emotion kit a callback loading each image path into
 * an ImageView with Glide.
 */
package com.valletro.zalrivo.chat.emoji;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xiaomi.gamecenter.sdk.yh;

public class EmojiUtils {

	// Registers a Glide-backed image loader with the emotion kit
	public static void setupEmojiImageLoader(Context context) {
		LQREmotionKit.init(context, new yh() {
			@Override
			public void a(Context context, String path, ImageView imageView) {
				// Crops the image to fill the view and caches the source image on disk.
				Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
			}

		});
	}
}
