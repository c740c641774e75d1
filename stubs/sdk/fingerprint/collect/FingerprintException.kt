// Stand-in for the fingerprint collector's error with the SDK's error code (not in this source tree).
package fingerprint.collect

open class FingerprintException(message: String?, val code: String, val status: Int) : Exception(message)
