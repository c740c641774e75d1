/*
 * Builds OkHttp clients with 35-second connect and read timeouts, certificate pinning for the
 * current API URL when pinning data exists, and a fixed chain of interceptors. createBuilder does
 * all the setup and createClient only builds its result, so callers that need more settings take
 * the builder instead. Interceptors are added in this order: URL, auth, base when requested, then
 * logging when the app enables it.
 */
package ru.belnolor.network.providers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.network.SslCertificateProvider
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.network.interceptors.AuthInterceptorsProvider
import ru.belnolor.network.interceptors.BaseInterceptorsProvider
import ru.belnolor.network.interceptors.LogInterceptorsProvider
import ru.belnolor.network.interceptors.UrlInterceptorProvider
import ru.belnolor.ssl.DeliSslPinningProvider

class OkHttpProvider(
    private val appInfoProvider: AppInfoProvider,
    private val sslCertificateProvider: SslCertificateProvider,
    private val deliSslPinningProvider: DeliSslPinningProvider,
    private val apiUrlChanger: ApiUrlChanger,
    private val urlInterceptorProvider: UrlInterceptorProvider,
    private val authInterceptorsProvider: AuthInterceptorsProvider,
    private val baseInterceptorsProvider: BaseInterceptorsProvider,
    private val logInterceptorsProvider: LogInterceptorsProvider
) {

    fun createClient(addBaseInterceptors: Boolean): OkHttpClient =
        createBuilder(addBaseInterceptors).build()

    fun createBuilder(addBaseInterceptors: Boolean): OkHttpClient.Builder {
        // Other timeouts keep the OkHttp defaults.
        val builder = OkHttpClient.Builder()
            .connectTimeout(35, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)

        // certificate pinning is applied only when a certificate is available
        sslCertificateProvider.openCertificateStream()
            ?.let { deliSslPinningProvider.getPinning(apiUrlChanger.apiUrl, it) }
            ?.run {
                // The builder changes in place, so the value run returns is not needed. If either
                // the stream or the pinning is null, the default trust settings stay.
                builder
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .hostnameVerifier(hostnameVerifier)
            }

        urlInterceptorProvider.createInterceptor()?.let { builder.addInterceptor(it) }
        authInterceptorsProvider.getInterceptors().forEach(builder::addInterceptor)
        // OkHttp runs application interceptors in the order they were added, so auth interceptors
        // run before base and logging ones.
        if (addBaseInterceptors) baseInterceptorsProvider.interceptors().forEach(builder::addInterceptor)
        if (appInfoProvider.isLoggingEnabled()) logInterceptorsProvider.getInterceptors().forEach(builder::addInterceptor)

        return builder
    }
}
