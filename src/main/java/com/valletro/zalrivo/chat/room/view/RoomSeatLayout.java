/*
 * Inflates the room seat area, which holds a home-seat image and a seat list backed by a
 * SeatViewAdapter. The adapter is created enabled and given a listener whose callbacks are all
 * empty, so seat clicks, mute changes, selections and long presses cause no action from this
 * layout.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Seat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.seate.SeatViewAdapter;

public class RoomSeatLayout extends RelativeLayout {

    SimpleDraweeView homeSeatView;
    RecyclerView seatRv;
    SeatViewAdapter seatAdapter;


    public RoomSeatLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RoomSeatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.room_seate_layout, this);
        homeSeatView = (SimpleDraweeView) findViewById(R.id.room_home_seat);
        seatRv = (RecyclerView) findViewById(R.id.room_seats_rv);
        // getContext() returns the context that was passed to the constructor and stored by super.
        seatAdapter = new SeatViewAdapter(getContext());
        seatAdapter.enabled = true;
        seatAdapter.seatEventListener = new SeatViewAdapter.SeatEventListener() {
            @Override
            public void onSeatClick(Seat.SeatStatus status) {

            }

            @Override
            public void onSeatMuteChanged(int seatNo, boolean selfMuted) {

            }

            @Override
            public void onSeatSelected(int seatNo) {

            }

            @Override
            public void onSeatLongPressed(int seatNo) {

            }
        };
        // The adapter is attached last, after its flag and listener are set, so it is fully
        // configured before the list first binds items.
        seatRv.setAdapter(seatAdapter);
    }
}
