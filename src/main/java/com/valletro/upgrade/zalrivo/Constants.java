package com.valletro.upgrade.zalrivo;

public class Constants {

    /**
     * Shared separator string; the field is not final, so it can be reassigned.
     */
    public static String separator = "&";
}
