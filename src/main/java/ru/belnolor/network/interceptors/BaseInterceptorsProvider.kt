/*
 * Supplies a list of OkHttp interceptors through interceptors().
 */
package ru.belnolor.network.interceptors

import okhttp3.Interceptor

interface BaseInterceptorsProvider {
    fun interceptors(): List<Interceptor>
}
