/*
 * Always returns null, so this variant supplies no URL-changing interceptor.
 */
package ru.belnolor.app.providers

import okhttp3.Interceptor
import ru.belnolor.network.interceptors.UrlInterceptorProvider

class UrlInterceptorProviderProdImpl: UrlInterceptorProvider {

    override fun createInterceptor(): Interceptor? = null
}
