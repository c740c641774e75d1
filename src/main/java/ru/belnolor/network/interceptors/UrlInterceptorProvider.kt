package ru.belnolor.network.interceptors

import okhttp3.Interceptor

interface UrlInterceptorProvider {
    /**
     * The interceptor that redirects requests to a changed API URL, or null when the URL is fixed.
     */
    fun createInterceptor(): Interceptor?
}
