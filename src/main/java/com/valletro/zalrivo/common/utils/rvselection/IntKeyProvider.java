package com.valletro.zalrivo.common.utils.rvselection;

import com.xiaomi.gamecenter.sdk.KeyProvider;

/** An item's key is its adapter position. */
public class IntKeyProvider implements KeyProvider<Integer> {

    @Override
    public Integer getKey(int position) {
        return position;
    }

    @Override
    public int getPosition(Integer key) {
        return key;
    }
}
