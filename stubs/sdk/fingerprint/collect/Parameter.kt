// Stand-in for the fingerprint collector's parameter base (fingerprint.collect.Parameter is not in
// this source tree): one device parameter of the given type, read by fetchValue.
package fingerprint.collect

import zone.bi.mobile.fingerprint.api.ParameterType

abstract class Parameter<T>(private val type: ParameterType) {

    fun getParameterType(): ParameterType = type

    protected abstract fun fetchValue(): T

    /** Runs a reading that may throw, for parameters computed off the caller's thread. */
    protected fun compute(reading: java.util.concurrent.Callable<*>): Any? = reading.call()
}
