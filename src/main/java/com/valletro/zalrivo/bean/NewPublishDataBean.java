/*
 * Holds a draft post's text, picked images and subtitle, and decides whether anything is worth
 * publishing.
 */
package com.valletro.zalrivo.bean;

import android.text.TextUtils;

import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.qingmei2.rximagepicker.entity.Result;

import java.io.File;
import java.util.ArrayList;

public class NewPublishDataBean {
    public boolean enabled = true;

    public long timestamp;
    public String text;
    public ArrayList<Result> images;
    public SubtitleBean subtitle;

    /**
     * Checks text first, then images; a subtitle counts only if its file exists on disk, so a
     * stored path to a deleted file gives false.
     */
    public final boolean hasContent() {
        if (!TextUtils.isEmpty(text)) {
            return true;
        }

        if (images != null && images.size() > 0) {
            return true;
        }

        if (subtitle != null && !TextUtils.isEmpty(subtitle.getFilePath())) {
            return new File(subtitle.getFilePath()).exists();
        }

        return false;
    }
}
