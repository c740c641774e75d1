/*
 * Registers WalletCurrencyRepository as one shared Koin singleton, built from the balance API and
 * DTO mapper resolved from the container.
 */
package ru.belnolor.wallet.di.dependencies.currency

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.wallet.data.repo.WalletCurrencyRepository

/**
 * Зависимость доменной области
 */
internal object DomainDependencies {

    fun Module.registerRepository(): KoinDefinition<WalletCurrencyRepository> {
        // The instance is created on first request and reused after that.
        return single {
            WalletCurrencyRepository(
                walletBalanceApi = get(),
                walletDtoMapper = get(),
            )
        }
    }
}
