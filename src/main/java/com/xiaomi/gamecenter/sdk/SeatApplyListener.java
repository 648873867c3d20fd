/*
 * Receives a loaded seat application list, plus a separate refresh signal.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Seat;

public interface SeatApplyListener {

    void onApplyListLoaded(Seat.ApplyListRsp rsp);

    void onRefresh();
}
