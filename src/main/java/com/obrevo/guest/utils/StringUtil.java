/*
 * Static helpers that turn values into display strings: trimmed text with a fallback, and money
 * amounts with two decimals.
 */
package com.obrevo.guest.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtil {

    /**
     * Only null or the exact String "" take the first default, or "" if none is given;
     * whitespace-only text is trimmed to "" instead.
     */
    public static String blankStringOpt(Object value, String... default_k) {
        String ret = "";
        if (value == null || "".equals(value)) {
            if (default_k != null && default_k.length > 0) {
                ret = default_k[0];
            }
        } else {
            ret = value.toString().trim();
        }

        return ret;
    }

    public static String formatAmount(double value) {
        String ret = "";
        try {
            // new BigDecimal(double) keeps the exact binary value, so 1.005 rounds to "1.00" and
            // 2.5 pads to "2.50"; NaN or infinity throw and return value + "".
            BigDecimal b = new BigDecimal(value);
            double d = b.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            DecimalFormat format = new DecimalFormat("0.00");
            ret = format.format(d);
        } catch (Exception e) {
            ret = value + "";
        }

        return ret;

    }

}
