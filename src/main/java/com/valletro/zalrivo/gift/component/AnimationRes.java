/*
 * Holds a loaded animation file, plus a type code set at construction.
 */
package com.valletro.zalrivo.gift.component;

import java.io.File;

public class AnimationRes {
    public File file;
    private int type;

    public AnimationRes(File file,int type){
        this.file=file;
        this.type=type;
    }
}
