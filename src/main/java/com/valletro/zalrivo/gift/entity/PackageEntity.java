/*
 * One bag entry; type says whether readers use giftBagItem or magicBoxDetail.
 */
package com.valletro.zalrivo.gift.entity;

import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.MagicBox;

public class PackageEntity {
    public PackageType type;
    //gift
    public Gift.GiftBagItem giftBagItem;
    //magic box
    public MagicBox.MagicBoxDetail magicBoxDetail;
}
