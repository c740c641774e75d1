/*
 * Supplies a list of OkHttp interceptors through getInterceptors().
 */
package ru.belnolor.network.interceptors

import okhttp3.Interceptor

interface AuthInterceptorsProvider {
    fun getInterceptors(): List<Interceptor>
}
