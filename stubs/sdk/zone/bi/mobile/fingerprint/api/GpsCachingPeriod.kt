// Stand-in for the BI.ZONE fingerprint SDK's choice of how long a location reading stays valid
// (zone.bi.mobile is not served here); a() is that time in milliseconds.
package zone.bi.mobile.fingerprint.api

import java.util.concurrent.TimeUnit

enum class GpsCachingPeriod(private val millis: Long) {
    NONE(0),
    ONE_HOUR(TimeUnit.HOURS.toMillis(1)),
    ONE_DAY(TimeUnit.DAYS.toMillis(1)),
    TWO_DAYS(TimeUnit.DAYS.toMillis(2));

    fun a(): Long = millis
}
