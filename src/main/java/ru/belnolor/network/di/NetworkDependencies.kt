package ru.belnolor.network.di

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.belnolor.network.ApiUrl
import ru.belnolor.network.converters.ResponseConverterFactory
import ru.belnolor.network.gson.GsonProvider
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.network.providers.OkHttpProvider

/**
 * Declares the Retrofit of one API: unqualified for the common one, under [Qualifier] for APIs
 * whose responses need their own polymorphic adapters, base URL or client.
 */
object NetworkDependencies {

    fun register(
        module: Module,
        qualifier: Qualifier? = null,
        adapterFactories: List<RuntimeTypeAdapterFactory<*>> = emptyList(),
        baseUrlDynamic: ((Scope) -> String)? = null,
        httpProvider: ((Scope) -> OkHttpClient)? = null,
    ) {
        module.single(qualifier) {
            val gson = get<GsonProvider>().createGson(adapterFactories, false)
            Retrofit.Builder()
                .baseUrl(baseUrlDynamic?.invoke(this) ?: get<ApiUrl>().baseUrl)
                .client(httpProvider?.invoke(this) ?: get<OkHttpProvider>().createClient(addBaseInterceptors = true))
                .addConverterFactory(
                    ResponseConverterFactory(
                        gson = gson,
                        responseValidator = get(),
                        errorConverterProcessor = get()
                    )
                )
                .build()
        }
    }

    /** Declares the Retrofit of an API whose responses hold tariff blocks, decoded by [providers]. */
    fun addTariffBlockAdapter(
        module: Module,
        qualifier: Qualifier,
        providers: List<RuntimeTypeAdapterFactory<*>>,
    ) = register(module, qualifier, adapterFactories = providers)

    /**
     * Declares the Retrofit of an API whose models are kotlinx-serializable (own serializers and
     * serial names): decoded with kotlinx.serialization, keys the models don't name (such as
     * "success") skipped.
     */
    fun declareRetrofit(
        module: Module,
        qualifier: Qualifier,
        baseUrlProvider: (Scope) -> String,
    ) {
        module.single(qualifier) {
            Retrofit.Builder()
                .baseUrl(baseUrlProvider(this))
                .client(get<OkHttpProvider>().createClient(addBaseInterceptors = true))
                .addConverterFactory(kotlinxJson.asConverterFactory("application/json".toMediaType()))
                .build()
        }
    }

    private val kotlinxJson = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
