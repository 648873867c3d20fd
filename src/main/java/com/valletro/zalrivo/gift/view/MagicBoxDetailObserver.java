/*
 * Handles the magic-box response for GiftPopWindow: on success each box becomes a MAGIC_BOX entry
 * set into the bag adapter with true, and in every case it then asks the presenter for bag gifts.
 * That order makes bag gifts load after the boxes, which the bag gift callback relies on when
 * deciding whether the bag is empty.
 */
package com.valletro.zalrivo.gift.view;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.MagicBox;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.gift.entity.PackageEntity;
import com.valletro.zalrivo.gift.entity.PackageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MagicBoxDetailObserver implements Observer<DataResult<MagicBox.GetMagicBoxRsp>> {
    final GiftPopWindow window;

    public MagicBoxDetailObserver(GiftPopWindow window) {
        this.window = window;
    }

    @Override
    public final void onChanged(DataResult<MagicBox.GetMagicBoxRsp> rsp) {
        if (rsp != null && rsp.success) {
            List<PackageEntity> packageEntities = new ArrayList<PackageEntity>();
            Iterator<MagicBox.MagicBoxDetail> iterator = rsp.data.getMagicBoxDetailList().iterator();
            while (iterator.hasNext()) {
                MagicBox.MagicBoxDetail info = iterator.next();
                PackageEntity entity = new PackageEntity();
                entity.type = PackageType.MAGIC_BOX;
                entity.magicBoxDetail = info;
                packageEntities.add(entity);
            }
            this.window.pagerAdapter.getBagAdapter().setItems(packageEntities, true);
        }

        // Runs even for a failed or null result, so bag gifts are still requested when boxes fail.
        this.window.presenter.getBagGifts(this.window.uid, this.window.roomId);
    }
}
