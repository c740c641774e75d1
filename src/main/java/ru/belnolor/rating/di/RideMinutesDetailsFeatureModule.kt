/*
 * Builds a Koin module with a single view model definition for the ride minutes details screen.
 */
package ru.belnolor.rating.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import ru.belnolor.rating.presentation.ride_minutes.RideMinutesDetailsViewModel
import ru.belnolor.rating.presentation.ride_minutes.mapper.RideMinutesDetailsUiDataMapper

internal object RideMinutesDetailsFeatureModule {

    fun createModule(): Module = module {
        register()
    }

    private fun Module.register() {
        viewModel {
            // The details UI mapper is built inline for each view model instance rather than
            // resolved from the container, so only its three inputs must be registered elsewhere;
            // every other argument is resolved by type.
            RideMinutesDetailsViewModel(
                mappingRunner = get(),
                dispatchers = get(),
                detailUiMapper = RideMinutesDetailsUiDataMapper(
                    resourceManager = get(),
                    descriptionUiDataMapper = get(),
                    itemsUiDataMapper = get()
                ),
                errorUiMapper = get(),
                ratingInteractor = get(),
                commonActionProcessor = get()
            )
        }
    }
}
