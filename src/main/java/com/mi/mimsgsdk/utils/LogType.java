/*
 * Enumerates four log categories: init, msg, voip and upload.
 */
package com.mi.mimsgsdk.utils;

public enum LogType {
    init, msg, voip, upload
}
