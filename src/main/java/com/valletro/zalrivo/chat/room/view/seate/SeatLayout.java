/*
 * Holds the host seat and eight guest seats under the index order 0 (host) to 8 used throughout
 * this class. After XML inflation it stores each seat's guest-button rect in seatRects at the
 * matching index. It hands out that array and seatMap through SeatLayoutProvider. setCallback
 * gives one listener to all nine seats through getSeatItem.
 */
package com.valletro.zalrivo.chat.room.view.seate;

import android.content.Context;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalrivo.model.pb.Seat;
import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;

import java.util.ArrayList;
import java.util.List;

public class SeatLayout extends RelativeLayout implements SeatLayoutProvider {

    private SeatItemLayout hostLayout;
    private SeatItemLayout seat1Layout;
    private SeatItemLayout seat2Layout;
    private SeatItemLayout seat3Layout;
    private SeatItemLayout seat4Layout;
    private SeatItemLayout seat5Layout;
    private SeatItemLayout seat6Layout;
    private SeatItemLayout seat7Layout;
    private SeatItemLayout seat8Layout;

    /**
     * Returned by reference, so callers share and may change this same list.
     */
    private List<Seat.SeatStatus> seatStatuses = new ArrayList<>();
    /**
     * Returned by reference from getSeat, so callers read and write this same map.
     */
    private ArrayMap<Long, Long> seatMap = new ArrayMap<>();
    /**
     * One slot per seat index 0 to 8; the entries stay null until collectSeatRects runs.
     */
    private Rect seatRects[] = new Rect[9];

    public SeatLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SeatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SeatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.seat_layout, this);
        hostLayout = (SeatItemLayout)findViewById(R.id.host_layout);
        seat1Layout = ((SeatItemLayout)findViewById(R.id.seat_1_layout));
        seat2Layout = (SeatItemLayout)findViewById(R.id.seat_2_layout);
        seat3Layout = ((SeatItemLayout)findViewById(R.id.seat_3_layout));
        seat4Layout = (SeatItemLayout)findViewById(R.id.seat_4_layout);
        seat5Layout = (SeatItemLayout)findViewById(R.id.seat_5_layout);
        seat6Layout = (SeatItemLayout)findViewById(R.id.seat_6_layout);
        seat7Layout = (SeatItemLayout)findViewById(R.id.seat_7_layout);
        seat8Layout = (SeatItemLayout)findViewById(R.id.seat_8_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called when this view comes from XML inflation. Posting defers the read to a later
        // main-thread message, giving the seats a chance to be laid out, since rects read before
        // layout are empty.
        post(this::collectSeatRects);
    }

    /**
     * Each rect is a snapshot in screen coordinates; later moves or relayouts don't update the
     * stored rects.
     */
    private void collectSeatRects() {
        seatRects[0] = hostLayout.getSeatBtnRect();
        seatRects[1] = seat1Layout.getSeatBtnRect();
        seatRects[2] = seat2Layout.getSeatBtnRect();
        seatRects[3] = seat3Layout.getSeatBtnRect();
        seatRects[4] = seat4Layout.getSeatBtnRect();
        seatRects[5] = seat5Layout.getSeatBtnRect();
        seatRects[6] = seat6Layout.getSeatBtnRect();
        seatRects[7] = seat7Layout.getSeatBtnRect();
        seatRects[8] = seat8Layout.getSeatBtnRect();
    }


    @Override
    public ArrayMap<Long, Long> getSeat() {
        return seatMap;
    }

    @Override
    public Rect[] getRects() {
        return seatRects;
    }

    public List<Seat.SeatStatus> getSeatStatuses() {
        return seatStatuses;
    }

    public void setCallback(SeatViewAdapter.SeatActionListener callback) {
        // The bound 8 matches the nine cases in getSeatItem.
        for (int i = 0; i <= 8; i++) {
            getSeatItem(i).setCallback(callback);
        }
    }

    /**
     * Lookup by seat index; any index outside 0 to 8 falls back to the host seat instead of
     * failing.
     */
    SeatItemLayout getSeatItem(int index) {
        switch (index) {
            case 0 : return hostLayout;
            case 1 : return seat1Layout;
            case 2 : return seat2Layout;
            case 3 : return seat3Layout;
            case 4 : return seat4Layout;
            case 5 : return seat5Layout;
            case 6 : return seat6Layout;
            case 7 : return seat7Layout;
            case 8 : return seat8Layout;
		}
		return hostLayout;
    }
}
