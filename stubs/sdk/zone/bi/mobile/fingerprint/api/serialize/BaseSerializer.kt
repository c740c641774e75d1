// Stand-in for the BI.ZONE fingerprint SDK's serializers (zone.bi.mobile is not served here), as
// spay.checkout's FingerprintConfig names them: the JSON string one, with its prefix.
package zone.bi.mobile.fingerprint.api.serialize

abstract class BaseSerializer<T>

class JsonStringSerializer(val prefix: String) : BaseSerializer<String>()
