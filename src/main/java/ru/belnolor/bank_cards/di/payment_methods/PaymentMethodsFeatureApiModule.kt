/*
 * Builds the Koin module for the payment methods data layer. It wires a Retrofit API under the
 * payment-methods network qualifier, a repository wrapping that API with a DTO mapper, a router
 * and two state holders. The network setup for that qualifier gets both polymorphic adapter
 * factories, so typed modules and payment method items in responses deserialize to concrete DTO
 * subclasses. The state holders are singletons bound to separate publisher and observer
 * interfaces, so one screen writes to the same instance another reads.
 */
package ru.belnolor.bank_cards.di.payment_methods

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.bank_cards.data.api.PaymentMethodsApi
import ru.belnolor.bank_cards.data.mapper.PaymentMethodDtoMapperImpl
import ru.belnolor.bank_cards.data.mapper.PaymentMethodsDtoMapper
import ru.belnolor.bank_cards.data.repo.PaymentMethodsRepoImpl
import ru.belnolor.bank_cards.domain.interactor.PaymentMethodObserver
import ru.belnolor.bank_cards.domain.interactor.PaymentMethodPublisher
import ru.belnolor.bank_cards.domain.interactor.PaymentMethodStateHolder
import ru.belnolor.bank_cards.domain.interactor.edit.PaymentCardEditActionObserver
import ru.belnolor.bank_cards.domain.interactor.edit.PaymentCardEditActionPublisher
import ru.belnolor.bank_cards.domain.interactor.edit.PaymentCardEditActionStateHolder
import ru.belnolor.bank_cards.dto.mapper.PaymentMethodDtoMapper
import ru.belnolor.bank_cards.dto.repo.PaymentMethodsRepo
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.payment_methods.PaymentMethodsFeatureRouterImpl
import ru.belnolor.bank_cards.navigation.payment_methods.PaymentMethodsRouter
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies

object PaymentMethodsFeatureApiModule {

    // A new module instance is built on every access
    fun createModule(): Module = module {
            // Resolves the Retrofit instance registered under the payment-methods qualifier.
            // Definitions resolve lazily on first get, so this can be declared before the network
            // registration below.
            single { get<Retrofit>(NetworkQualifiers.paymentMethodsNetworkQualifier).create(PaymentMethodsApi::class.java) }

            // Receives this module and the same qualifier used for the API, so the network stack
            // for that qualifier is set up here with both adapter factories.
            NetworkDependencies.register(
                module = this,
                qualifier = NetworkQualifiers.paymentMethodsNetworkQualifier,
                adapterFactories = listOf(
                    PaymentMethodsAdapterProvider.createAdapterFactory(),
                    PaymentMethodsItemsAdapterProvider.createAdapterFactory(),
                )
            )

            // A factory, so each resolution creates a new repository and a new
            // PaymentMethodsDtoMapper. Only the mapper's collaborators come from the container.
            factory<PaymentMethodsRepo> {
                val paymentMethodsApi: PaymentMethodsApi = get()

                PaymentMethodsRepoImpl(
                    api = paymentMethodsApi,
                    dtoMapper = PaymentMethodsDtoMapper(
                        moduleDtoMapper = get(),
                        actionDtoMapper = get(),
                        buttonDtoMapper = get(),
                        paymentMethodDtoMapper = get(),
                        toastNotificationDtoMapper = get(),
                        sberPayProvider = get(),
                        resourceManager = get()
                    )
                )
            }

            // One router instance is bound to both interfaces, so code that depends on either one
            // gets the same object.
            single {
                PaymentMethodsFeatureRouterImpl(
                    activityManager = get(),
                    sberPayFromBankCardsFragmentBuilder = get()
                )
            }.binds(
                arrayOf(
                    PaymentMethodsRouter::class,
                    PaymentMethodsFeatureRouter::class
                )
            )

            // PaymentMethodPublisher is injected into the list view model. Any observer resolved
            // from this container reads the same holder.
            single {
                PaymentMethodStateHolder()
            }.binds(
                arrayOf(
                    PaymentMethodPublisher::class,
                    PaymentMethodObserver::class
                )
            )

            // The edit view model gets this holder as PaymentCardEditActionPublisher, and the list
            // view model gets it as PaymentCardEditActionObserver. This is how edit actions reach
            // the list screen.
            single {
                PaymentCardEditActionStateHolder()
            }.binds(
                arrayOf(
                    PaymentCardEditActionPublisher::class,
                    PaymentCardEditActionObserver::class
                )
            )

            // Registered only under the PaymentMethodDtoMapper interface, so a lookup by the
            // implementation class does not find it.
            single<PaymentMethodDtoMapper> {
                PaymentMethodDtoMapperImpl(
                    actionDtoMapper = get(),
                    oldBadgeDtoMapper = get(),
                    listItemDtoMapper = get(),
                    fieldSerializer = get(),
                    resourceManager = get(),
                )
            }
        }
}
