package com.valletro.upgrade.zalrivo;

public class Constants {

    /**
     * Shared separator string; the field is not final, so it can be reassigned.
     */
    public static String separator = "&";

    /**
     * The update service asked for new versions: the "zalrivo.update.url" system property, by
     * default a service on this machine.
     */
    public static String updateServiceUrl = System.getProperty("zalrivo.update.url", "http://127.0.0.1:8765/v2/upgrade");
}
