/*
 * Wraps one string of dialog page text, set in the constructor.
 */
package com.valletro.upgrade.zalrivo.dialog.data;

public class DialogPageData {
    private String text;
    public DialogPageData(String text){
        this.text = text;
    }
}
