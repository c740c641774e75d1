package ru.belnolor.network.converters

class ErrorConverterProcessor(private val defaultConverter: ErrorConverter<*>,
                              private val payloadErrorsConverter: ErrorConverter<*>,
                              private val toastNotificationErrorConverter: ErrorConverter<*>) {
    val convertersByType = mutableMapOf<Class<*>, ErrorConverter<*>>()

    /**
     * Tries the converter registered for the exact runtime class first, so subclasses do not match
     * it. Then payload, toast and default are tried; the first non-null result wins, with a
     * fallback exception otherwise.
     */
    fun convert(model: Any): Throwable {
        return convertersByType[model::class.java]?.convert(model)
            ?: payloadErrorsConverter.convert(model)
            ?: toastNotificationErrorConverter.convert(model)
            ?: defaultConverter.convert(model)
            ?: ErrorConverterException("Can't convert error for $model")
    }

    abstract class ErrorConverter<T> {
        fun convert(response: Any): Throwable? {
            return if (canConvert(response)) {
                doConvert(response)
            } else {
                null
            }
        }

        protected open fun isSupported(response: Any): Boolean = true
        /**
         * An exception thrown by isSupported counts as unsupported.
         */
        fun canConvert(response: Any): Boolean = runCatching { isSupported(response) }.getOrDefault(false)
        protected abstract fun doConvert(response: Any): Throwable
    }
}
