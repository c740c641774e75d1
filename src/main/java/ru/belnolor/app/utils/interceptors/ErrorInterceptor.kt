/*
 * Inspects each response in the OkHttp chain. An auth failure, found in either the HTTP status or
 * error codes parsed from the JSON body, triggers appRootStarter, and status 451 becomes
 * VpnErrorException. Any non-IO throwable is rethrown wrapped in an IOException.
 */
package ru.belnolor.app.utils.interceptors

import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import ru.belnolor.app.routing.AppRootFromErrorInterceptorStarter
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.common.domain.exceptions.VpnErrorException

class ErrorInterceptor(
    private val appRootStarter: AppRootFromErrorInterceptorStarter,
    private val gson: Gson
) : Interceptor {

    companion object {
        private val utf8Charset: Charset = Charset.forName("UTF-8")
    }

    /**
     * Returns null when the body cannot be parsed as BaseResponse, because runCatching swallows
     * the exception.
     */
    private fun parseBaseResponse(body: ResponseBody): BaseResponse? {
        val source = body.source()
        return runCatching {
            // Buffers the whole body first; reading from a clone leaves the body unconsumed
            // for later readers.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer().clone()
            gson.fromJson<BaseResponse>(buffer.readString(utf8Charset), BaseResponse::class.java)
        }.getOrNull()
    }

    private fun isUnauthorized(response: Response): Boolean {
        val apispecErrorCodes = response.body?.let(::parseBaseResponse)?.errorCodes.orEmpty()
        val netErrorCodes = response.code

        // Body codes and the HTTP status are checked together, so a 200 response whose body lists
        // 401 still counts as unauthorized.
        val codes = apispecErrorCodes + netErrorCodes

        return codes.any { it == 403 || it == 401 }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            if (isUnauthorized(response)) {
                // The response is still returned to the caller after the restart.
                appRootStarter.run()
            }
            // The VpnErrorException thrown here is caught below and reaches callers as the cause
            // of an IOException.
            if (response.code == 451) {
                response.close()
                throw VpnErrorException()
            }
            return response
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
