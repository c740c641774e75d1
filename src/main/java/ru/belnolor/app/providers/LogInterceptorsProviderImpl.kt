/*
 * Supplies OkHttp interceptors for network logging: each call builds a new list holding a
 * body-level HttpLoggingInterceptor and a Chucker interceptor made from the given context.
 */
package ru.belnolor.app.providers

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import ru.belnolor.network.interceptors.LogInterceptorsProvider

class LogInterceptorsProviderImpl(
    private val context: Context
) : LogInterceptorsProvider {

    override fun getInterceptors(): List<Interceptor> {
        return listOf(
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY },
            ChuckerInterceptor.Builder(context).build()
        )
    }
}
