/*
 * Koin module that wires the geo zones feature: the Retrofit API, the repository, the mappers and
 * the interactors. Koin resolves each get() on first use, so the order of declarations here does
 * not matter.
 */
package ru.belnolor.geo_zones.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.geo_zones.data.api.GeoZonesApi
import ru.belnolor.geo_zones.data.interactor.GeoZonesInteractorImpl
import ru.belnolor.geo_zones.data.interactor.PaidZoneStatusInteractor
import ru.belnolor.geo_zones.data.mapper.GeoJsonFeatureMapper
import ru.belnolor.geo_zones.data.mapper.GeoZoneMapper
import ru.belnolor.geo_zones.data.mapper.GeoZoneMapperImpl
import ru.belnolor.geo_zones.data.mapper.PaidZonesStatusMapper
import ru.belnolor.geo_zones.data.mapper.properties.GeoZonePropertiesMapper
import ru.belnolor.geo_zones.data.mapper.properties.GeoZonePropertiesMapperImpl
import ru.belnolor.geo_zones.data.repo.GeoZonesRepoImpl
import ru.belnolor.geo_zones.domain.PaidZoneStatusViewer
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusObserver
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusPublisher
import ru.belnolor.geo_zones.domain.repo.GeoZonesRepo

object GeoZonesFeatureApiModule {

    fun module(): Module = module {
        // The API is created from whatever Retrofit instance the container provides.
        single<GeoZonesApi> {
            get<Retrofit>().create(GeoZonesApi::class.java)
        }
        single<GeoZonesRepo> {
            // The repository builds its own GeoJsonFeatureMapper instead of resolving one, so that
            // mapper is not shared; its three dependencies, including the properties mapper
            // declared below, come from the container.
            GeoZonesRepoImpl(
                get(),
                GeoJsonFeatureMapper(hintDtoMapper = get(), analyticsEventsMapper = get(), geoZonePropertiesMapper = get())
            )
        }
        single<GeoZoneMapper> {
            GeoZoneMapperImpl(hintDtoMapper = get(), analyticsEventsMapper = get(), geoZonePropertiesMapper = get())
        }
        single<GeoZonePropertiesMapper> {
            GeoZonePropertiesMapperImpl()
        }
        // factory creates a new interactor on each request, but the repository it wraps is a
        // single instance, so every interactor sees the same cached zones and flows.
        factory<GeoZonesInteractor> {
            GeoZonesInteractorImpl(repo = get())
        }
        // One PaidZoneStatusInteractor instance is also bound as publisher, observer and viewer,
        // so callers resolving any of these interfaces get the same object.
        single<PaidZoneStatusInteractor> {
            PaidZoneStatusInteractor(api = get(), mapper = PaidZonesStatusMapper(analyticsEventsMapper = get()), coroutineRunner = get())
        }.binds(arrayOf(PaidZoneStatusPublisher::class, PaidZoneStatusObserver::class, PaidZoneStatusViewer::class))
    }

}
