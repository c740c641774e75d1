/*
 * Supplies a list of OkHttp interceptors through getInterceptors().
 */
package ru.belnolor.network.interceptors

import okhttp3.Interceptor

interface LogInterceptorsProvider {
    fun getInterceptors(): List<Interceptor>
}
