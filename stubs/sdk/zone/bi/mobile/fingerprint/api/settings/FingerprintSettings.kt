// Stand-in for the BI.ZONE fingerprint SDK's settings base (zone.bi.mobile is not served here): d()
// is how long, in milliseconds, a counted list of installed apps stays valid (one day unless a
// subclass says otherwise). The rest is what spay.checkout's FingerprintConfig overrides: the
// collected values (h), the GPS caching period (g), the serializer (j), the two switches (k, a),
// the parameter patches (i) and the external parameters (f).
package zone.bi.mobile.fingerprint.api.settings

import java.util.concurrent.TimeUnit
import zone.bi.mobile.fingerprint.api.GpsCachingPeriod
import zone.bi.mobile.fingerprint.api.externalsource.ExternalParameter
import zone.bi.mobile.fingerprint.api.patch.ParameterPatch
import zone.bi.mobile.fingerprint.api.serialize.BaseSerializer

abstract class FingerprintSettings<T> {
    open fun d(): Long = TimeUnit.DAYS.toMillis(1)

    abstract fun h(): Set<*>
    abstract fun g(): GpsCachingPeriod
    abstract fun j(): BaseSerializer<T>
    abstract fun k(): Boolean
    abstract fun a(): Boolean
    abstract fun i(): Array<ParameterPatch>?
    abstract fun f(): Array<ExternalParameter>?
}
