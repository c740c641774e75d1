/*
 * String helpers for emptiness checks, decimal formatting, capitalization and hex encoding.
 */
package fingerprint.collect;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Common string utilities.
 */
public final class StringUtils {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static boolean isEmpty(CharSequence cs) {
        return null == cs || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence charSequence) {
        return !isEmpty(charSequence);
    }

    /**
     * Formats value as human-readable string.
     *
     * @param number value.
     * @return decimal representation of value.
     */
    public static String formatDecimal(double number) {
        // Rounding to ten decimals first hides binary noise: 0.1+0.2 formats as "0.3000000000" and
        // ends as "0.3". toPlainString then turns the 1E+2 that stripping leaves for 100.0 back
        // into "100".
        String float10String = String.format(Locale.ROOT, "%.10f", number);
        BigDecimal bd = new BigDecimal(float10String);
        bd = bd.stripTrailingZeros();
        return bd.toPlainString();
    }

    /**
     * Capitalize the first letter but leave the rest of the word unchanged.
     */
    public static String capitalize(final String str) {
        // A null argument throws NullPointerException, and an empty string is returned unchanged.
        int strLen = str.length();
        if (strLen == 0) {
            return str;
        }
        if (strLen == 1) {
            return str.toUpperCase(Locale.ROOT);
        }
        return str.substring(0, 1).toUpperCase(Locale.ROOT) + str.substring(1);
    }

    public static String toHex(byte[] array, int limit) {
        if (array == null || array.length <= 0) {
            return "";
        }
        // A limit beyond the array length is clamped, so toHex(new byte[]{1, 2}, 5) returns
        // "0102".
        if (limit > array.length) {
            limit = array.length;
        }
        final StringBuilder sb = new StringBuilder(limit * 2);
        for (int i = 0; i < limit; i++) {
            final byte v = array[i];
            // Masking with 0xFF prevents sign extension. Byte -1 gives indexes 15 and 15,
            // producing "FF" rather than a negative index.
            final int msbIndex = (v & 0xFF) >>> 4;
            final int lsbIndex = v & 0x0F;
            sb.append(HEX_DIGITS[msbIndex]).append(HEX_DIGITS[lsbIndex]);
        }
        return sb.toString();
    }
}
