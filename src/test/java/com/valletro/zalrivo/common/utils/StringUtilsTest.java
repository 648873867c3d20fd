/*
 * Pins the display strings StringUtils builds, one assertion per helper, with a boundary input
 * where there is one.
 */
package com.valletro.zalrivo.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The counts, amounts and names the lists and order tips show. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void countsFromTenThousandShowInTenThousandsRoundedDown() {
        // 10,000 is the first value switched to the "w" form; 12,999 is 1.2999 ten-thousands and
        // shows as 1.2w, cut rather than rounded up to 1.3w.
        assertEquals("9999", StringUtils.formatCount(9999));
        assertEquals("1.0w", StringUtils.formatCount(10000L));
        assertEquals("1.2w", StringUtils.formatNumber(12999L));
    }

    @Test
    public void amountsInHundredthsShowWholeUnitsWithoutATrailingZero() {
        assertEquals("12.5", StringUtils.formatAmount(1250L, 100));
        assertEquals("3", StringUtils.divideToString(300L, 100));
    }

    @Test
    public void namesAndNumbersAreCutMaskedOrDefaulted() {
        assertEquals("a b", StringUtils.formatNickname("a\nb"));
        assertEquals("", StringUtils.toDisplayText(null));
        // Eight characters keep the first six and gain "...".
        assertEquals("abcdef...", StringUtils.subTextWithEllipsize("abcdefgh"));
        // An 11-digit number keeps its first three and last four digits, and the middle four
        // become asterisks.
        assertEquals("138****5678", StringUtils.maskPhoneNumber("13812345678"));
        assertEquals(" ", StringUtils.defaultIfEmpty("", " "));
        assertEquals("bio", StringUtils.trim("  bio ", " "));
    }
}
