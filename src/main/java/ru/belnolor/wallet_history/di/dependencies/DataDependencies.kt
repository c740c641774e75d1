/*
 * Registers the data layer as Koin singletons: a Retrofit-built API, the repository and both
 * mappers.
 */
package ru.belnolor.wallet_history.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import retrofit2.Retrofit
import ru.belnolor.wallet_history.data.api.WalletsApi
import ru.belnolor.wallet_history.data.mapper.WalletHistoryRequestMapper
import ru.belnolor.wallet_history.data.mapper.WalletHistoryResponseMapper
import ru.belnolor.wallet_history.domain.repo.WalletHistoryRepo
import ru.belnolor.wallet_history.domain.repo.WalletHistoryRepoImpl

object DataDependencies {
    fun registerData(module: Module): KoinDefinition<WalletHistoryResponseMapper> {
        // Needs a Retrofit instance defined elsewhere in the Koin graph; if none exists, resolving
        // WalletsApi fails.
        module.single<WalletsApi> {
            get<Retrofit>().create(WalletsApi::class.java)
        }
        module.single<WalletHistoryRepo> {
            // Each get() is resolved by the constructor parameter's type when the repository is
            // first requested.
            WalletHistoryRepoImpl(get(), get(), get())
        }
        module.single {
            WalletHistoryRequestMapper()
        }
        // Only the response mapper's definition is returned; WalletHistoryFeatureModule ignores
        // the value.
        return module.single {
            WalletHistoryResponseMapper()
        }
    }
}
