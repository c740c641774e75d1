// Stand-in for the BI.ZONE fingerprint SDK's callback for a parameter computed in the background
// (zone.bi.mobile is not served here): a() is told which parameter is ready.
package zone.bi.mobile.fingerprint.api

fun interface LazyInitializeParameterCallback {
    fun a(type: ParameterType)
}
