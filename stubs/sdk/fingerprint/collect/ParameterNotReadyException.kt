// Stand-in for the fingerprint collector's "the parameter is still being computed" failure (not in
// this source tree).
package fingerprint.collect

class ParameterNotReadyException(message: String?) : ParameterException(message)
