/*
 * Formats the current time as a local timestamp with milliseconds and a numeric zone offset, then
 * rewrites the offset into colon-separated form.
 */
package spay.checkout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimestampFormatter {

    /**
     * A fixed locale keeps the output independent of the device's default locale.
     */
    public static final Locale locale = new Locale("RU");

    public static String formatTimestamp() {
        Locale localeRu = locale;
        Date currentDate = Calendar.getInstance().getTime();
        // A new formatter is created on every call. SimpleDateFormat instances are not
        // thread-safe, so a shared one would need locking.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", localeRu);
        String timestamp = sdf.format(currentDate);
        StringBuilder sb = new StringBuilder(timestamp);
        // turns the zone offset +0300 into +03:00
        sb.insert(sb.length() - 2, ":");
        return sb.toString();
    }
}
