package ru.belnolor.ride_route_ui.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.belnolor.ride_route_ui.data.interactor.RouteCache
import ru.belnolor.ride_route_ui.data.interactor.RoutePointMarkerFactory
import ru.belnolor.ride_route_ui.data.interactor.RoutePreviewGenerator
import ru.belnolor.ride_route_ui.presentation.common.mapper.RideRouteMapOptionsMapper

/**
 * Route pictures for the receipt and the trips history: one cache shared by every screen, and a
 * generator per screen (each keeps its own off-screen map).
 */
object RideRouteUiFeatureApiModule {

    fun createModule() = module {
        single { RouteCache() }
        factory { RoutePointMarkerFactory(androidContext()) }
        factory { RideRouteMapOptionsMapper(resourceManager = get(), polylineDecoder = get(), routePointMarkerFactory = get()) }
        factory { RoutePreviewGenerator(mapViewInitializer = get(), routeCache = get(), languageProvider = get()) }
    }
}
