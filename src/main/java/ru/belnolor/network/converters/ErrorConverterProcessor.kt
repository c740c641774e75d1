/*
 * Turns an error response model into a Throwable by trying converters in a fixed order. The order
 * is an exact runtime-class match in convertersByType, then the payload, notification and general
 * converters. If none of them yields a result, an ErrorConverterException is returned.
 */
package ru.belnolor.network.converters

class ErrorConverterProcessor(private val converter: ErrorConverter<*>,
                              private val payloadErrorConverter: ErrorConverter<*>,
                              private val notificationErrorConverter: ErrorConverter<*>) {
    /**
     * The map is mutable and exposed through getConverters, so per-class converters are added from
     * outside. Lookup is by exact class, so a subclass of a registered class does not match.
     */
    val convertersByType = mutableMapOf<Class<*>, ErrorConverter<*>>()

    fun getConverters() = convertersByType

    fun convert(model: Any): Throwable {
        return convertersByType[model::class.java]?.convert(model)
            ?: payloadErrorConverter.convert(model)
            ?: notificationErrorConverter.convert(model)
            ?: converter.convert(model)
            ?: ErrorConverterException("Can't convert error for $model")
    }

    @Suppress("UNCHECKED_CAST")
    abstract class ErrorConverter<T> {
        fun convert(response: Any): Throwable? {
            return if (canConvert(response)) {
                doConvert(response as T)
            } else {
                null
            }
        }

        protected open fun isSupported(response: T): Boolean = true
        /**
         * Any exception thrown while checking a mismatched type counts as "cannot convert".
         */
        fun canConvert(response: Any): Boolean = runCatching { isSupported(response as T) }.getOrDefault(false)
        /**
         * Returning null here also makes the processor fall through to the next converter.
         */
        protected abstract fun doConvert(response: T): Throwable?
    }
}
