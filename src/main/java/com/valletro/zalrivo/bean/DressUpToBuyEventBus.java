package com.valletro.zalrivo.bean;

import com.zalrivo.model.pb.Dressup;

/**
 * A dress-up store item the user chose to buy, posted on "dressup_store_to_buy" for the pay dialog:
 * the item, the nobility it needs (null for none) and the kind of item it is.
 */
public final class DressUpToBuyEventBus {
    public final Dressup.CatalogueItem catalogueItem;
    public final Long nobilityId;
    public final Dressup.DressupItemType itemType;

    public DressUpToBuyEventBus(Dressup.CatalogueItem catalogueItem, Long nobilityId, Dressup.DressupItemType itemType) {
        this.catalogueItem = catalogueItem;
        this.nobilityId = nobilityId;
        this.itemType = itemType;
    }
}
