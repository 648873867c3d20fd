/*
 * Pairs a local animation file with an integer type code.
 */
package com.valletro.zalrivo.gift.component;

import java.io.File;

public class GiftRes {
    private int type;
    public File file;

    public GiftRes(File file, int type) {
        this.file = file;
        this.type = type;
    }

}
