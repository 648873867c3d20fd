/*
 * Five-seat manager layout that registers its bound seat items P0 to P4 through addSeatLayout and
 * maps 1-based cell numbers back to them.
 */
package com.valletro.zalrivo.room.seatmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import core.base.app.databinding.NewMicSeatManagerBinding;

public final class NewMicSeatManagerLayout extends BaseSeatManagerLayout {

    @Override
    public int getLayoutId() {
        return 2131493046;
    }

    /**
     * Registration follows P0 to P4 order, matching cells 1 to 5 in getSeatLayout.
     */
    public NewMicSeatManagerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        // 绑定麦位控件
        addSeatLayout(((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP0);
        addSeatLayout(((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP1);
        addSeatLayout(((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP2);
        addSeatLayout(((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP3);
        addSeatLayout(((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP4);
    }

    @Nullable
    @Override
    public BaseSeatItemLayout getSeatLayout(int cell) {
        // Cells are 1-based, so getSeatLayout(3) returns P2; 0, negative values and anything above
        // 5 fall to default and return null.
        switch (cell) {
            default:
                return null;
            case 1:
                return ((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP0;
            case 2:
                return ((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP1;
            case 3:
                return ((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP2;
            case 4:
                return ((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP3;
            case 5:
                return ((NewMicSeatManagerBinding) getDataBind()).newMicSeatManagerP4;
        }

    }
}
