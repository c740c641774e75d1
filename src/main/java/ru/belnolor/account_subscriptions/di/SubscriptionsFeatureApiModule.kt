/*
 * Builds the Koin module for the feature's public side. The module only registers network
 * dependencies under the profile-subscriptions qualifier and adds one extra adapter factory from
 * SubscriptionsItemsAdapterProvider.
 */
package ru.belnolor.account_subscriptions.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.account_subscriptions.data.SubscriptionsItemsAdapterProvider
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies

/**
 * DI-модуль ([org.koin.dsl.module]) с public-интерфейсом фичи подписок
 */
public object SubscriptionsFeatureApiModule {

    /**
     * The adapter factory list is passed together with the qualifier, so it applies to the
     * dependencies registered under that qualifier.
     */
    private fun registerNetwork(module: Module) =
        NetworkDependencies.register(
            module = module,
            qualifier = NetworkQualifiers.profileSubscriptionsQualifier,
            adapterFactories = listOf(
                SubscriptionsItemsAdapterProvider.createAdapterFactory()
            )
        )

    public fun createModule(): Module {
        return module(createdAtStart = false) {
            registerNetwork(this)
        }
    }
}
