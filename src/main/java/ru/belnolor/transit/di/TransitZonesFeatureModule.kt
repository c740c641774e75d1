/*
 * Koin module that binds the transit zone view model to the base BaseAddressSelectViewModel type,
 * so whoever resolves the base type in this module's graph gets the transit variant. Every other
 * dependency comes from the graph, but the start params do not: they are taken from the parameters
 * passed with each request.
 */
package ru.belnolor.transit.di

import org.koin.dsl.module
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.transit.presentation.TransitZoneSelectViewModel

/**
 * The transit zone screen's view model, loaded with its fragment; the start params come with the
 * request.
 */
object TransitZonesFeatureModule {

    fun createModule() = module {
        // holder.get() takes the TransitZoneSelectStartParams from the parameters passed with this
        // request, not from the graph.
        factory<BaseAddressSelectViewModel> { holder ->
            TransitZoneSelectViewModel(
                params = holder.get(),
                transitZonesInteractor = get(),
                geoZonesMapper = get(),
                commonUiBlockMapper = get(),
                buttonMapper = get(),
                errorUiMapper = get(),
                actionProcessor = get(),
                dispatchers = get(),
                geoZonesInteractor = get(),
                restrictionValidator = get(),
                addressSearchObserver = get(),
                userLocationInteractor = get(),
                permissionsChecker = get(),
                regionsInteractor = get(),
                coroutineRunner = get(),
            )
        }
    }
}
