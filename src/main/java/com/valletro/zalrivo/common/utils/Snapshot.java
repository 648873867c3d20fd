/*
 * Works out a bitmap format and size for capturing a view so the bitmap fits in a share of the
 * heap the runtime can still claim. The constructor fixes that share and falls back to 0.5 outside
 * 0.1 to 0.9. createOptions returns the chosen config and sampled size, together with the
 * requested size, in a BitmapSpec.
 */
package com.valletro.zalrivo.common.utils;

import android.graphics.Bitmap;
import android.view.View;

public class Snapshot {
    public View view;

    float memoryRatio = 0.5f;

    public Snapshot(View view, float memoryPercent) {
        this.view = view;
        if (memoryPercent > 0.9f || memoryPercent < 0.1f) {
            memoryPercent = 0.5f;
        }
        memoryRatio = memoryPercent;
    }

    public Snapshot(View view) {
        this(view, 0.5f);
    }

    public BitmapSpec createOptions(int width, int height) {
        long free = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
        long max = (long) (memoryRatio * free);
        int maxWidth = width;
        int maxHeight = height;
        Bitmap.Config config;
        while (true) {
            // ARGB_8888 needs 4 bytes a pixel and is used only within a third of the budget;
            // RGB_565 needs 2 and may use all of it. With a 3,000,000 byte budget, 1080 x 1920
            // fails both, shrinks to 720 x 1280 and settles on RGB_565.
            if (maxWidth * 4 * maxHeight <= max && maxWidth * 4 * maxHeight <= max / 3) {
                config = Bitmap.Config.ARGB_8888;
                break;
            }
            if (maxWidth * 2 * maxHeight <= max) {
                config = Bitmap.Config.RGB_565;
                break;
            }
            if (maxWidth % 3 == 0) {
                maxWidth = maxWidth * 2 / 3;
                maxHeight = maxHeight * 2 / 3;
            } else {
                // 宽度不再缩小时，按剩余内存计算 RGB_565 下可用的偶数高度
                config = Bitmap.Config.RGB_565;
                // With 1000 x 1920 and a 3,000,000 byte budget, this gives a height of 1500.
                maxHeight = (int) (max / 2 / maxWidth) / 2 * 2;
                break;
            }
        }
        return new BitmapSpec(config, maxWidth, maxHeight, width, height);
    }

    public final static class BitmapSpec {
        public  Bitmap.Config config;
        public  int           sampleWidth, sampleHeight;
        public  int           originalWidth;
        BitmapSpec(Bitmap.Config config, int sampleWidth, int sampleHeight, int originalWidth, int originalHeight) {
            this.config = config;
            this.sampleWidth = sampleWidth;
            this.sampleHeight = sampleHeight;
            this.originalWidth = originalWidth;
            this.originalHeight = originalHeight;
        }

        int           originalHeight;
    }
}
