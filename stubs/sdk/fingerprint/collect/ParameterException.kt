// Stand-in for the fingerprint collector's failure to read a parameter (not in this source tree).
package fingerprint.collect

open class ParameterException @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    Exception(message, cause)
