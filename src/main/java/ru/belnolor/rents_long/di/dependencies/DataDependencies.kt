/*
 * Registers the feature's data layer in Koin: a Retrofit instance under the rent-long qualifier,
 * the LongRentApi, and repositories that wrap it with in-memory caches. The API is either a
 * resource-backed mock or a Retrofit proxy, chosen when its singleton is first created.
 */
package ru.belnolor.rents_long.di.dependencies

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.rents_long.data.network.api.LongRentApi
import ru.belnolor.rents_long.data.repository.filter.FilterRepository
import ru.belnolor.rents_long.data.repository.rent_info.RentInfoRepository
import ru.belnolor.rents_long.utils.LongRentMockApi
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.domain.ResourceManager

internal object DataDependencies {

    fun declareDataDefinitions(module: Module) = with(module) {
        NetworkDependencies.declareRetrofit(
            this,
            NetworkQualifiers.rentLongQualifier,
            baseUrlProvider = { scope -> scope.provideBaseUrl() }
        )

        single { provideLongRentApi() }
        single { provideFilterRepository() }
        single { provideRentInfoRepository() }
        single { provideSecondRentInfoRepository() }
    }

    private fun Scope.provideBaseUrl(): String {
        val appInfoProvider = get<AppInfoProvider>()
        // Retrofit requires a base URL ending in a slash for relative paths such as
        // v1/long-rent/rent-info to resolve under apiUrl.
        return appInfoProvider.environment.apiUrl + "/"
    }

    // Mock implementation is used when the app runs in mock mode
    private fun Scope.provideLongRentApi(): LongRentApi {
        val appInfoProvider = get<AppInfoProvider>()
        // Read once, when the singleton is created, so changing mock mode afterwards does not swap
        // the API.
        return if (appInfoProvider.isMockEnabled) {
            LongRentMockApi(get<ResourceManager>())
        } else {
            val longRentRetrofit = get<Retrofit>(NetworkQualifiers.rentLongQualifier)
            longRentRetrofit.create<LongRentApi>()
        }
    }

    /**
     * Each repository is given its own new InMemoryCache, so no cache is shared between them.
     */
    private fun Scope.provideFilterRepository() = FilterRepository(get(), InMemoryCache())
    private fun Scope.provideRentInfoRepository() = RentInfoRepository(get(), InMemoryCache())
    private fun Scope.provideSecondRentInfoRepository() = RentInfoRepository(get(), InMemoryCache())
}
