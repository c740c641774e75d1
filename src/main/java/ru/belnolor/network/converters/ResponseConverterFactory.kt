/*
 * Plugs into Retrofit as a converter factory. It hands request bodies and string parameters
 * straight to a Gson factory. Response bodies are first parsed by Gson, and the result is then
 * checked by ResponseValidator. If the parsed body is invalid, it is turned into a Throwable
 * through ErrorConverterProcessor and thrown, so the error fails the conversion instead of being
 * returned as a value.
 */
package ru.belnolor.network.converters

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.belnolor.network.ResponseValidator

class ResponseConverterFactory(
    private val gson: Gson,
    private val responseValidator: ResponseValidator,
    private val errorConverterProcessor: ErrorConverterProcessor,
) : Converter.Factory() {
    /**
     * The Gson factory is created on first use and then reused for all three kinds of conversion.
     */
    private val gsonConverterFactory: GsonConverterFactory by lazy {
        GsonConverterFactory.create(gson)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return gsonConverterFactory
            .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val converter = gsonConverterFactory.responseBodyConverter(type, annotations, retrofit)

        // A wrapper is returned for every response type, so this factory takes over all response
        // bodies, not only some of them.
        return ResponseConverter<Any>(converter, responseValidator, errorConverterProcessor)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return gsonConverterFactory.stringConverter(type, annotations, retrofit)
    }

    private class ResponseConverter<T>(
        private val converter: Converter<ResponseBody, *>?,
        private val responseValidator: ResponseValidator,
        private val errorConverterProcessor: ErrorConverterProcessor
    ) : Converter<ResponseBody, T> {
        override fun convert(value: ResponseBody): T? {
            val result = converter?.convert(value)
            // A null parse result is returned without validation.
            if (result != null) {
                checkResponseValid(result)
            }

            @Suppress("UNCHECKED_CAST")
            return result as? T
        }

        private fun checkResponseValid(response: Any) {
            if (!responseValidator.isValid(response)) {
                // The processor always returns a Throwable, falling back to
                // ErrorConverterException, so there is always something to throw.
                throw errorConverterProcessor.convert(response)
            }
        }
    }
}
