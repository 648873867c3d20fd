/*
 * Maps a month and day, or a Date, to one of twelve constellations and gives each one its display
 * name from a string array resource.
 */
package com.valletro.zalrivo.account.user.data;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.util.Calendar;
import java.util.Date;

public enum Constellation {

    ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN, AQUARIUS, PISCES;

    /**
     * Indexes the constellation string array by ordinal, so that array must list the names in the
     * same order as the constants above.
     */
    public final String getName() {
        String[] nameList = AppContextProvider.getContext().getResources().getStringArray(R.array.constellation);

        return nameList[ordinal()];
    }

    /**
     * Month is 1-based and day is not range-checked; every day of months 1 to 12 falls into some
     * branch, so null is returned only for a month outside 1..12. Example: March 25 fails the
     * AQUARIUS and PISCES tests and matches ARIES through month 3, day >= 21.
     */
    public static Constellation getConstellation(int month, int day) {
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            return AQUARIUS;
        }
        if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            return PISCES;
        }
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            return ARIES;
        }
        if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            return TAURUS;
        }
        if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            return GEMINI;
        }
        if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            return CANCER;
        }
        if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            return LEO;
        }
        if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            return VIRGO;
        }
        if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            return LIBRA;
        }
        if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            return SCORPIO;
        }
        if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            return SAGITTARIUS;
        }
        if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            return CAPRICORN;
        }

        return null;
    }

    /**
     * A null birthday falls back to today's date; Calendar.MONTH is zero-based, hence the +1, so
     * 25 December gives month 12, day 25 and CAPRICORN.
     */
    public static Constellation getConstellation(Date birthday) {
        Calendar calendar = Calendar.getInstance();

        if (birthday != null) {
            calendar.setTime(birthday);
        }

        return getConstellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
