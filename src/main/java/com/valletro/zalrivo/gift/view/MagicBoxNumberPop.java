/*
 * Popup that offers two counts, 1 and 10, and passes the tapped count to the public listener
 * field, which callers assign before showing it. The constructor inflates the layout, sizes the
 * window to its content and wires a click handler to each of the two text views.
 */
package com.valletro.zalrivo.gift.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.gift.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MagicBoxNumberPop extends PopupWindow {
    private TextView oneTv, tenTv;
    public Context context;
    private View contentView;
    /**
     * May stay null; taps are then only logged, not reported.
     */
    public NumberChoiceListener listener;
    public MagicBoxNumberPop(Context context){
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_magic_box_num_choice_pop, null);
        oneTv = contentView.findViewById(R.id.magicBoxOneTv);
        tenTv = contentView.findViewById(R.id.magicBoxTenTv);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is drawn.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);

        oneTv.setOnClickListener(v -> onNumberOneClick(v));
        tenTv.setOnClickListener(v -> onNumberTenClick(v));
    }
    public interface NumberChoiceListener{
        /**
         * This popup only ever passes 1 or 10.
         */
        void onNumberSelected(int num);
    }
    /**
     * Reports the fixed count 1, then logs the click with the analytics helper whether or not a
     * listener is set.
     */
    private void onNumberOneClick(View v){
        if(listener != null){
            listener.onNumberSelected(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Same as the single-count handler but reports 10.
     */
    private void onNumberTenClick(View v){
        if(listener != null){
            listener.onNumberSelected(10);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
