// Stand-in for imageviewer (com.github.iielse:imageviewer, not served): told of paging and drag gestures.
package com.github.iielse.imageviewer.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewerCallback {
    default void onInit(RecyclerView.ViewHolder viewHolder) {
    }

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageScrollStateChanged(int state) {
    }

    default void onPageSelected(int position, RecyclerView.ViewHolder viewHolder) {
    }

    default void onDrag(RecyclerView.ViewHolder viewHolder, View view, float fraction) {
    }

    default void onRestore(RecyclerView.ViewHolder viewHolder, View view, float fraction) {
    }

    default void onRelease(RecyclerView.ViewHolder viewHolder, View view) {
    }
}
