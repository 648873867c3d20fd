/*
 * Mutable record describing a ban: every text field starts as an empty string, while isBan starts
 * false and type and both lists start null.
 */
package com.valletro.zalrivo.common.data;

import java.util.List;

public class BanData {
    public String tips = "";
    public String why = "";
    public String reason = "";
    public String key = "";
    public String startDate = "";
    public String endDate = "";
    public boolean isBan;
    public Type type;
    public List<Type> types;
    public List<String> keys;
    public String banType = "";
    public String banUid = "";

    public enum Type {
        Account, Device, IP, Black, Shumei, Multiple, Default
    }
}
