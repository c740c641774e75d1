/*
 * Declares the wallet's shared Koin definitions: Retrofit APIs, repositories, the balance
 * interactor, routers, a mapper and the promised-payment state holder. Balance requests use the
 * unqualified Retrofit, while bonus requests use one registered under the wallet bonus qualifier
 * with an extra adapter factory. Several singles are bound to more than one interface, so each of
 * those interfaces resolves to one shared instance.
 */
package ru.belnolor.wallet.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.wallet.data.WalletItemsAdapterProvider
import ru.belnolor.wallet.data.api.WalletBalanceApi
import ru.belnolor.wallet.data.api.WalletBonusApi
import ru.belnolor.wallet.data.mapper.WalletBalanceDtoMapper
import ru.belnolor.wallet.data.mapper.WalletDtoMapper
import ru.belnolor.wallet.data.repo.WalletBalanceRepo
import ru.belnolor.wallet.data.repo.WalletBonusRepositoryImpl
import ru.belnolor.wallet.domain.PromisedPaymentStateHolder
import ru.belnolor.wallet.domain.WalletBalanceInteractor
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStateObserver
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStatePublisher
import ru.belnolor.wallet.domain.repo.BonusStateRepository
import ru.belnolor.wallet.domain.repo.WalletBonusRepository
import ru.belnolor.wallet.navigation.PromisedPaymentFeatureRouter
import ru.belnolor.wallet.navigation.WalletFeatureRouter
import ru.belnolor.wallet.navigation.common.PromisedPaymentFeatureRouterImpl
import ru.belnolor.wallet.navigation.common.WalletFeatureRouterImpl

object WalletBalanceFeatureApiModule {

    fun createModule(): Module = module {
        single<WalletBalanceApi> {
            get<Retrofit>().create(WalletBalanceApi::class.java)
        }

        // Registers network dependencies under the bonus qualifier with the wallet items adapter
        // factory; WalletBonusApi below asks for Retrofit with this same qualifier.
        NetworkDependencies.register(
            module = this,
            qualifier = NetworkQualifiers.walletBonusesQualifier,
            adapterFactories = listOf(
                WalletItemsAdapterProvider.createItemsAdapterFactory(),
            ),
        )

        // Without the qualifier this lookup would resolve the unqualified Retrofit, as
        // WalletBalanceApi does.
        single<WalletBonusApi> {
            get<Retrofit>(NetworkQualifiers.walletBonusesQualifier).create(WalletBonusApi::class.java)
        }

        single<WalletBalanceRepo> {
            WalletBalanceRepo(
                get(),
                WalletBalanceDtoMapper(),
            )
        }

        // One instance is bound under WalletBalanceInteractor, WalletBalanceProvider and
        // WalletBalanceRefresher, so all three lookups return the same object.
        single<WalletBalanceInteractor> {
            WalletBalanceInteractor(
                get(),
            )
        } binds arrayOf(WalletBalanceProvider::class, WalletBalanceRefresher::class)

        single<WalletFeatureRouter> {
            WalletFeatureRouterImpl()
        }

        singleOf(::PromisedPaymentFeatureRouterImpl) bind PromisedPaymentFeatureRouter::class

        // A factory, not a single: each injection builds a new mapper, and its five arguments are
        // resolved by constructor parameter type.
        factory<WalletDtoMapper> {
            WalletDtoMapper(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // singleOf resolves constructor arguments by type; one repository instance backs both
        // WalletBonusRepository and BonusStateRepository.
        singleOf(::WalletBonusRepositoryImpl) binds arrayOf(
            WalletBonusRepository::class,
            BonusStateRepository::class,
        )

        // Observers and publishers receive the same holder, so both sides act on one shared state.
        singleOf(::PromisedPaymentStateHolder) binds arrayOf(
            PromisedPaymentStateObserver::class,
            PromisedPaymentStatePublisher::class,
        )
    }
}
