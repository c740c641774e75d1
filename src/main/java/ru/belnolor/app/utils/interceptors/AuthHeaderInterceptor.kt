/*
 * Rewrites each outgoing request with locale, platform and time zone headers, plus a bearer token
 * when one is available, before passing it down the OkHttp chain. A feature toggle decides whether
 * gzip negotiation is suppressed.
 */
package ru.belnolor.app.utils.interceptors

import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.network.PlatformProvider
import ru.belnolor.network.TokenProvider

class AuthHeaderInterceptor(
    private val tokenProvider: TokenProvider,
    private val platformProvider: PlatformProvider,
    private val languageProvider: LanguageProvider,
    private val featureToggleReader: FeatureToggleReader
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = tokenProvider.getToken()

        val requestBuilder = original.newBuilder()
        // Setting Accept-Encoding, even to an empty value, stops OkHttp from adding its own
        // transparent gzip header.
        if (!featureToggleReader.isEnabled(Feature.GzipRequests)) {
            // remove gzip compression
            requestBuilder.header("Accept-Encoding", "")
        }
        // Only the bare language code is sent, e.g. an en-US locale gives "en".
        requestBuilder.header("Accept-Language", languageProvider.getLocale().language)
            .header("platform", platformProvider.getPlatform())
            .header("timezone", TimeZone.getDefault().id)

        // A caller-supplied Authorization header is kept; the token is added only when the request
        // has none.
        if (original.header("Authorization") == null && token != null) {
            requestBuilder.header("Authorization", "Bearer $token")
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
