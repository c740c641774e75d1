/*
 * Koin module for the transit tariff's data side: one shared TransitZonesApi created from the
 * Retrofit in the graph, plus a new mapper and a new interactor on each request, the interactor
 * receiving that API and mapper through get().
 */
package ru.belnolor.transit.di

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.transit.data.api.TransitZonesApi
import ru.belnolor.transit.data.interactor.TransitZonesInteractor
import ru.belnolor.transit.data.mapper.GeoJsonFeatureMapper
import ru.belnolor.transit.data.mapper.TransitTariffDtoMapper

/**
 * The transit tariff's data side: API, mappers and interactor.
 */
object TransitZonesFeatureApiModule {

    fun createModule() = module {
        single<TransitZonesApi> { get<Retrofit>().create(TransitZonesApi::class.java) }
        factory {
            // GeoJsonFeatureMapper is built in place rather than resolved, so only its
            // geoZoneMapper has to come from the graph.
            TransitTariffDtoMapper(
                jsonReader = get(),
                moduleMapper = get(),
                buttonMapper = get(),
                geoJsonMapper = GeoJsonFeatureMapper(geoZoneMapper = get()),
            )
        }
        factory { TransitZonesInteractor(api = get(), tariffMapper = get()) }
    }
}
