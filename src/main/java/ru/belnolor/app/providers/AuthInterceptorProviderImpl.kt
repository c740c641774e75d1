package ru.belnolor.app.providers

import okhttp3.Interceptor
import ru.belnolor.app.utils.interceptors.AuthHeaderInterceptor
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.network.PlatformProvider
import ru.belnolor.network.TokenProvider
import ru.belnolor.network.interceptors.AuthInterceptorsProvider

/**
 * Gives the client the interceptor that adds the bearer token, language, platform and time zone
 * headers to every request.
 */
class AuthInterceptorProviderImpl(
    private val languageProvider: LanguageProvider,
    private val tokenProvider: TokenProvider,
    private val platformProvider: PlatformProvider,
    private val featureToggleReader: FeatureToggleReader
) : AuthInterceptorsProvider {

    override fun getInterceptors(): List<Interceptor> = listOf(
        AuthHeaderInterceptor(tokenProvider, platformProvider, languageProvider, featureToggleReader)
    )
}
