package com.lc.fortunecat.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * True when the value is a real date in the pattern; "1990-1-1" passes "yyyy-MM-dd".
     */
    public static boolean isValidDate(String value, String pattern) {
        // Null and empty input are rejected before parsing.
        if (value == null || "".equals(value)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient, so 1990-02-30 is rejected instead of rolling into March.
        format.setLenient(false);
        try {
            format.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
