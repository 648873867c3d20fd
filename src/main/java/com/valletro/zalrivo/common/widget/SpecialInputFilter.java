package com.valletro.zalrivo.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

import timber.log.Timber;

/**
 * Caps length by weight: chars below 128 count 1, others count 2. With max 4, "ab" plus "中文" gives
 * 2+2=4 and is kept; adding "x" would reach 5 and be cut.
 */
public class SpecialInputFilter implements InputFilter {
    private int mMaxLength;

    public SpecialInputFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        Timber.d("filter start: " + start + " end: " + end + " dstart: " + dstart + " dend: " + dend);
        int dindex = 0;
        int count = 0;
        // Measures the existing text but skips the replaced range dstart..dend, so only the text
        // that remains after the edit is counted.
        while (count <= mMaxLength && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        if (count > mMaxLength) {
            // If the existing text already exceeds the cap, nothing is inserted.
            return "";
        }
        int sindex = 0;
        while (count <= mMaxLength && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        // The char that pushed the total over the cap is dropped; everything before it is
        // accepted.
        if (count > mMaxLength) {
            sindex--;
        }
        // Returns a prefix of the whole source, ignoring start and end.
        return source.subSequence(0, sindex);
    }
}
