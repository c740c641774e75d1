/*
 * Registers the booking-details presentation layer in a Koin module: one shared DetailsUiMapper, a
 * new DetailsUiHandler on each lookup, and DetailsViewModel, whose constructor arguments Koin
 * resolves by type from the module graph.
 */
package ru.belnolor.rents_long.di.dependencies.details

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import ru.belnolor.rents_long.presentation.mybookingsdetails.DetailsUiHandler
import ru.belnolor.rents_long.presentation.mybookingsdetails.DetailsUiMapper
import ru.belnolor.rents_long.presentation.mybookingsdetails.DetailsViewModel

internal object MyBookingsDetailsDependencies {

    fun Module.inject(): KoinDefinition<DetailsViewModel> {
        singleOf(::DetailsUiMapper)
        factoryOf(::DetailsUiHandler)
        // The view model definition is returned so the caller can attach further Koin options to
        // it.
        return viewModelOf(::DetailsViewModel)
    }

}
