/*
 * Compound view holding an image and a count row with two number views, inflated from
 * layout_seatanim_view by every constructor. Callers set the image URL, show or hide the count row
 * and set the number, or take the child views through the getters to drive them directly.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.GiftNumTextView;

public class SeatAnimView extends LinearLayout {
    private SimpleDraweeView sdv;
    private GiftNumTextView  gtv;
    private GiftNumTextView  gtvNumPre;
    private LinearLayout llCount;


    public SeatAnimView(Context context) {
        super(context);
        inflateViews();
    }

    public SeatAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public SeatAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    public SeatAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateViews();
    }

    private void inflateViews() {
        // attachToRoot is true, so the returned view is this layout and the lookups search its
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_seatanim_view, this, true);
        sdv = view.findViewById(R.id.sdv);
        gtv = view.findViewById(R.id.gtv);
        gtvNumPre = view.findViewById(R.id.gtv_pre);
        llCount = view.findViewById(R.id.ll_count);

    }

    public void setImageUrl(String url) {
        // Only the image setter checks for a missing view; the other setters use their fields
        // directly.
        if (sdv != null) {
            sdv.setImageURI(url);
        }
    }

    public SimpleDraweeView getSdv() {
        return sdv;
    }

    public GiftNumTextView getGtv() {
        return gtv;
    }

    public LinearLayout getLlCount() {
        return llCount;
    }

    /**
     * Applies to the whole count row, so both number views are shown or hidden together.
     */
    public void setTextVisibility(int visibility) {
        llCount.setVisibility(visibility);
    }

    /**
     * The same number goes to both views: gtv gets it as text and gtvNumPre through
     * setNumberTextColor.
     */
    public void setNumberText(int num) {
        gtv.setNumberText(num);
        gtvNumPre.setNumberTextColor(num);
    }

}
