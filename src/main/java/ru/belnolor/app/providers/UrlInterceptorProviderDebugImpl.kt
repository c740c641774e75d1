/*
 * Creates a new UrlChangeInterceptor on each call, handing it apiUrlChanger and appInfoProvider,
 * so this variant always returns an interceptor.
 */
package ru.belnolor.app.providers

import okhttp3.Interceptor
import ru.belnolor.app.utils.interceptors.UrlChangeInterceptor
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.network.interceptors.UrlInterceptorProvider

class UrlInterceptorProviderDebugImpl(
    private val apiUrlChanger: ApiUrlChanger,
    private val appInfoProvider: AppInfoProvider,
): UrlInterceptorProvider {

    override fun createInterceptor(): Interceptor {
        return UrlChangeInterceptor(apiUrlChanger, appInfoProvider)
    }
}
