/*
 * A static setter that passes a rank to a LevelTextView, doing nothing for a null view or a null
 * rank.
 */
package com.valletro.zalrivo.common.widget.rank;

public class LevelTextViewDataBinding {
    public static void setLevel(LevelTextView view, Integer rank) {
        if (view == null) {
            return;
        }
        if (rank != null) {
            view.setRank(rank);
        }
    }
}
