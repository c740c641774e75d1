// Stand-in for the fingerprint collector's "this device can't give the parameter now" failure
// (not in this source tree).
package fingerprint.collect

class ParameterUnavailableException(message: String?) : ParameterException(message)
