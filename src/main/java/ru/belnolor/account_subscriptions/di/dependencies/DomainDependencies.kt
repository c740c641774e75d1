/*
 * Registers the data-layer objects for account subscriptions into a Koin module supplied by the
 * caller. The API client is a single Retrofit proxy, while the repository and DTO mapper are
 * factories, rebuilt on each lookup. The repository constructor resolves the API and the mapper
 * from the same graph, so both must be resolvable when it is requested.
 */
package ru.belnolor.account_subscriptions.di.dependencies

import org.koin.core.module.Module
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.account_subscriptions.data.api.AccountSubscriptionsApi
import ru.belnolor.account_subscriptions.data.mapper.SubscriptionsDtoMapper
import ru.belnolor.account_subscriptions.data.repo.SubscriptionsRepositoryImpl
import ru.belnolor.account_subscriptions.domain.repo.SubscriptionsRepository
import ru.belnolor.network.NetworkQualifiers

/**
 * Конфигурация зависимостей слоя data.
 */
internal object DomainDependencies {
    fun registerDefinitions(module: Module) = with(module) {
        // Declared as single, so every repository built by the factory below shares one API proxy
        // produced by Retrofit's create.
        single<AccountSubscriptionsApi> {
            // Koin matches on type plus qualifier, so this takes only the Retrofit registered
            // under NetworkQualifiers.profileSubscriptionsQualifier, the one with the items adapter.
            get<Retrofit>(qualifier = NetworkQualifiers.profileSubscriptionsQualifier).create()
        }
        factory<SubscriptionsRepository> {
            SubscriptionsRepositoryImpl(
                subscriptionsApi = get(),
                dtoMapper = get(),
                jsonReader = get()
            )
        }
        factory {
            SubscriptionsDtoMapper(
                moduleDtoMapper = get(),
                buttonDtoMapper = get(),
                actionDtoMapper = get(),
                resourceManager = get(),
                oldBadgeDtoMapper = get(),
                toastNotificationDtoMapper = get()
            )
        }
    }
}
