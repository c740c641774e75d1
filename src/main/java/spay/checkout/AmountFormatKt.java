/*
 * Turns amounts held as long minor units into display strings and pairs them with a currency in a
 * text resource; the other helpers map a null boxed number to zero or to false.
 */
package spay.checkout;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import spay.sdk.R;

public final class AmountFormatKt {
    /**
     * Formats an amount given in minor units as a decimal string with a comma separator
     * and space-grouped thousands, dropping a trailing ",00".
     */
    public static final String formatAmount(long amount) {
        int isNegative;
        int groupCount = 0;
        if (amount < 0) {
            isNegative = 1;
        } else {
            isNegative = 0;
        }
        // Stripping the sign from the text rather than negating the number keeps Long.MIN_VALUE
        // working; the sign is put back at each return.
        String digits = StringsKt.removePrefix(String.valueOf(amount), "-");
        // Two digits are all minor units: 42 gives 0,42.
        if (digits.length() == 2 && amount != 0) {
            String result = "0,".concat(digits);
            if (isNegative != 0) {
                return "-" + result;
            }
            return result;
        } else if (digits.length() <= 2 || amount == 0) {
            // Zero prints as a bare 0; one digit is padded, so 5 gives 0,05.
            if (amount == 0) {
                return "0";
            }
            String result = "0,0".concat(digits);
            if (isNegative != 0) {
                return "-" + result;
            }
            return result;
        } else {
            // A comma goes before the last two digits: 123456 gives 1234,56.
            String result = StringsKt.replaceRange(digits, digits.length() - 2, digits.length() - 2, ",").toString();
            // Scans the integer digits right to left, putting a space before every third;
            // inserting left of the scan never shifts indices still to visit. 1234,56 gets a space
            // at index 1, giving 1 234,56; index 0 never gets one.
            for (int position = result.length() - 4; -1 < position; position--) {
                if (++groupCount != 0 && groupCount % 3 == 0 && position != 0) {
                    result = StringsKt.replaceRange(result, position, position, " ").toString();
                }
            }
            // Only a full ,00 is dropped: 100000 gives 1 000, but 120 stays 1,20.
            if (result.charAt(result.length() - 1) == '0' && result.charAt(result.length() - 2) == '0') {
                result = StringsKt.removeRange(result, result.length() - 3, result.length()).toString();
            }
            if (isNegative != 0) {
                return "-" + result;
            }
            return result;
        }
    }

    public static final TextResource.FormattedText formatCurrency(long amount, String currency) {
        return new TextResource.FormattedText(R.string.spay_currency_pattern, ArraysKt.toList(new Object[]{formatAmount(amount), currency}));
    }

    public static int orZero(Integer value) {
        if (value != null) {
            return value.intValue();
        }
        return 0;
    }

    public static final long orZeroLong(Long value) {
        if (value != null) {
            return value.longValue();
        }
        return 0;
    }

    public static final boolean isGreaterThan(Integer value, int threshold) {
        return value != null && value.intValue() > threshold;
    }
}
