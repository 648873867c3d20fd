/*
 * Plain static holders for an Application and an int config type.
 */
package com.valletro.zalrivo.common.utils;

import android.app.Application;

public class ConfigUtil {
    public static Application application;

    public static int configType;
}
