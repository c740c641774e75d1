/*
 * Registers the rent invoice data and domain layer in a Koin module: a qualified network stack, a
 * Retrofit API built from it, and an interactor factory. The API is taken from the Retrofit
 * registered under the same invoice qualifier, which carries the two item adapter factories. The
 * interactor is a factory, so each lookup builds a new repo and DTO mapper.
 */
package ru.belnolor.rent.invoice.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import retrofit2.Retrofit
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.rent.invoice.data.api.RentInvoiceApi
import ru.belnolor.rent.invoice.data.interactor.RentInvoiceInteractorImpl
import ru.belnolor.rent.invoice.data.mapper.RentInvoiceDtoMapper
import ru.belnolor.rent.invoice.data.repo.RentInvoiceRepoImpl
import ru.belnolor.rent.invoice.di.RentInvoiceItemsAdapterProvider
import ru.belnolor.rent.invoice.di.RentInvoicePromoItemItemsAdapterProvider
import ru.belnolor.rent.invoice.domain.interactor.RentInvoiceInteractor

internal object DomainDependencies {

    fun Module.registerDependencies(): KoinDefinition<RentInvoiceInteractor> {
        // Network stack for the rent invoice API with adapters for its polymorphic items
        with(NetworkDependencies) {
            // Both adapter factories are needed because invoice items and the promo items nested
            // inside them are polymorphic.
            register(
                module = this@registerDependencies,
                qualifier = NetworkQualifiers.rentInvoiceQualifier,
                adapterFactories = listOf(
                    RentInvoiceItemsAdapterProvider.createAdapterFactory(),
                    RentInvoicePromoItemItemsAdapterProvider.createAdapterFactory()
                ),
            )
        }

        // Single, so the Retrofit proxy for the API is created once and shared by every
        // interactor.
        single<RentInvoiceApi> {
            get<Retrofit>(qualifier = NetworkQualifiers.rentInvoiceQualifier)
                .create(RentInvoiceApi::class.java)
        }

        return factory<RentInvoiceInteractor> {
            // The toggle is read each time an interactor is created and passed to the mapper as a
            // plain boolean, so a later toggle change only affects interactors created afterwards.
            val isNewRatingFeatureToggleEnabled = get<FeatureToggleReader>()
                .isEnabled(Feature.NewRating)
            RentInvoiceInteractorImpl(
                repo = RentInvoiceRepoImpl(
                    api = get(),
                    dtoMapper = RentInvoiceDtoMapper(
                        headerDtoMapper = get(),
                        actionDtoMapper = get(),
                        moduleDtoMapper = get(),
                        feedbackRateDtoMapper = get(),
                        isNewRatingEnabled = isNewRatingFeatureToggleEnabled
                    )
                )
            )
        }
    }
}
