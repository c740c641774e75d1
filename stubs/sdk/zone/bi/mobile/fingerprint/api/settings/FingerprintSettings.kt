// Stand-in for the BI.ZONE fingerprint SDK's settings base (zone.bi.mobile is not served here): d()
// is how long, in milliseconds, a counted list of installed apps stays valid (one day unless a
// subclass says otherwise).
package zone.bi.mobile.fingerprint.api.settings

import java.util.concurrent.TimeUnit

abstract class FingerprintSettings<T> {
    open fun d(): Long = TimeUnit.DAYS.toMillis(1)
}
