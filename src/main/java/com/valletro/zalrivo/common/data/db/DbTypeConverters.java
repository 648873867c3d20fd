/*
 * Maps Date to epoch milliseconds and back for Room; a null Date is stored as 0.
 */
package com.valletro.zalrivo.common.data.db;

import androidx.room.TypeConverter;

import java.util.Date;

public class DbTypeConverters {

    @TypeConverter
    public static Date fromTimestam(long value) {
        return new Date(value);
    }

    @TypeConverter
    public static long fromDate(Date date) {
        return date != null ? date.getTime() : 0;
    }

}
