package ru.belnolor.app.utils.interceptors

import java.net.URI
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

        val actualUrl = apiUrlChanger.getApiUrl()
        // A blank override leaves every request unchanged.
        if (actualUrl.isNotBlank()) {
            val originalHttpUrl = request.url
            // Only URLs containing the configured host are rewritten; others go out as they came.
            if (originalHttpUrl.toString().contains(appInfoProvider.getHostInfo().host)) {
                val originalUrl = "${originalHttpUrl.scheme}://${originalHttpUrl.host}"
                val newBDomain = apiUrlChanger.getApiUrl().dropLastWhile { it == '/' }
                if (originalUrl != newBDomain) {
                    val newUrl = URI(newBDomain)
                    val newHttpUrl = originalHttpUrl.newBuilder()
                        .scheme(newUrl.scheme)
                        .host(newUrl.host)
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
