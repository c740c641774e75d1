/*
 * Passes requests through unchanged and lets only IOException escape: IO errors propagate as is,
 * and any other throwable is wrapped as the cause of an IOException.
 */
package ru.belnolor.app.utils.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ImageLoadingErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            return chain.proceed(request)
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
