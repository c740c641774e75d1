/*
 * Redirects requests aimed at the environment's configured API host to the scheme, host and port
 * held by ApiUrlChanger, keeping path and query. Other requests, and all requests when no override
 * is set, pass through untouched.
 */
package ru.belnolor.app.utils.interceptors

import java.net.URI
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.network.interceptors.AppInfoProvider

class UrlChangeInterceptor(
    private val apiUrlChanger: ApiUrlChanger,
    private val appInfoProvider: AppInfoProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val actualUrl = apiUrlChanger.apiUrl
        if (actualUrl.isNotBlank()) {
            val originalHttpUrl = request.url
            // This is a substring match on the whole URL, not an exact host comparison.
            if (originalHttpUrl.toString().contains(URI(appInfoProvider.environment.apiUrl).host)) {
                val originalUrl = "${originalHttpUrl.scheme}://${originalHttpUrl.host}"
                val newBDomain = apiUrlChanger.apiUrl.dropLastWhile { it == '/' }
                if (originalUrl != newBDomain) {
                    val newUrl = URI(newBDomain)
                    val newHttpUrl = originalHttpUrl.newBuilder()
                        .scheme(newUrl.scheme)
                        .host(newUrl.host)
                        .port(if (newUrl.port != -1) newUrl.port else HttpUrl.defaultPort(newUrl.scheme))
                        .build()
                    request = request.newBuilder()
                        .url(newHttpUrl)
                        .headers(request.headers)
                        .build()
                }
            }
        }

        return chain.proceed(request)
    }
}
