/*
 * Declares a Koin factory for the geo zones view model. It takes start parameters supplied at
 * resolution time and resolves the other collaborators from the container.
 */
package ru.belnolor.geo_zones.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.geo_zones.data.analytics.AnalyticsSender
import ru.belnolor.geo_zones.data.analytics.GeoZonesEventsImpl
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.geo_zones.presentation.GeoZonesViewModel

internal object PresentationDependencies {

    fun Module.geoZonesViewModelDefinition(): KoinDefinition<GeoZonesViewModel> =
        factory { (params: GeoZonesStartParams) ->
            GeoZonesViewModel(
                initParams = params,
                interactor = get(),
                paidZoneStatusViewer = get(),
                stringMapper = get(),
                hintDataMapper = get(),
                errorMapper = get(),
                analyticsSender = AnalyticsSender(get(), GeoZonesEventsImpl()),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
}
