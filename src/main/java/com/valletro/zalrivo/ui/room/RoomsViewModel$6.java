/*
 * Subscriber for a template request whose reply should hold a room type card list. extractCode
 * hands the reply's return code to SimpleNetObserver. onSuccess posts the card items, and
 * onFailure and onException post failures. Results are written with setValue, which must run on
 * the main thread.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Feed;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public final class RoomsViewModel$6 extends SimpleNetObserver {
    final RoomsViewModel model;
    final MutableLiveData liveData;

    public RoomsViewModel$6(RoomsViewModel model, CompositeDisposable compositeDisposable, MutableLiveData liveData) {
        super(compositeDisposable);
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public final int extractCode(Object getTemplateDataRsp) {
        return ((Feed.GetTemplateDataRsp) getTemplateDataRsp).getRetCode();
    }

    @Override
    public final void onSuccess(Object response) {
        Feed.GetTemplateDataRsp getTemplateDataRsp = (Feed.GetTemplateDataRsp) response;
        // A missing template, a different template type and a body that fails to parse all post
        // success with an empty list, so observers cannot tell them from a genuinely empty list.
        if (getTemplateDataRsp.hasTemplateData() && getTemplateDataRsp.getTemplateData() != null) {
            if (getTemplateDataRsp.getTemplateData().getType() == Feed.TemplateType.ROOM_TYPE_CARD_LIST) {
                try {
                    Feed.RoomTypeCardListTemplate roomTypeCardList = Feed.RoomTypeCardListTemplate.parseFrom(getTemplateDataRsp.getTemplateData().getBody());
                    liveData.setValue(DataResult.success(roomTypeCardList.getItemsList()));
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.setValue(DataResult.success(new ArrayList<>()));
                }
            } else {
                liveData.setValue(DataResult.success(new ArrayList<>()));
            }
        } else {
            liveData.setValue(DataResult.success(new ArrayList<>()));
        }
    }

    @Override
    public final void onFailure(int errorCode, String error) {
        liveData.setValue(DataResult.failureWithCode(errorCode, error));
    }

    @Override
    public final void onException(Throwable e) {
        // The exception itself is dropped; the text comes from getErrorMessage(-2).
        liveData.setValue(DataResult.failure(getErrorMessage(-2)));
    }
}
