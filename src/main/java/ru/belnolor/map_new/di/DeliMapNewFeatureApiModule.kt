package ru.belnolor.map_new.di

import org.koin.dsl.module
import ru.alneria.sdk.File
import ru.belnolor.deli_dgis.DGisMapViewInitializer
import ru.belnolor.deli_dgis.provider.DeliDGisContextProvider
import ru.belnolor.map_new.data.interactor.DeliMapInteractor
import ru.belnolor.map_new.domain.Sources
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.map_new.presentation.mapper.ZoomLevelMapper
import ru.belnolor.map_new.presentation.mapper.circle.FixDestinationAreaFactory
import ru.belnolor.map_new.presentation.mapper.marker.GeoZonePinMarkerFactory

/**
 * What every screen with a map shares: the map initializer with the app's map style and sources,
 * the start-location interactor and the zone mappers.
 */
object DeliMapNewFeatureApiModule {

    /** The map style file the SDK draws with. */
    private const val MAP_STYLE_FILE = "dgis_map.styles"

    fun createModule() = module {
        single {
            val dGisContext = get<DeliDGisContextProvider>().dGisContext
            DGisMapViewInitializer(
                dGisContext = dGisContext,
                deliLocationProvider = get(),
                style = File(MAP_STYLE_FILE),
                sources = Sources.sources,
            )
        }
        single { DeliMapInteractor(regionsInteractor = get(), userLocationInteractor = get()) }
        single { GeoZonePinMarkerFactory(context = get(), imageLoader = get(), dispatchersProvider = get()) }
        single { GeoZonesMapper(resourceManager = get(), geoZonePinMarkerFactory = get()) }
        single { FixDestinationAreaFactory(resourceManager = get()) }
        single { ZoomLevelMapper() }
    }
}
