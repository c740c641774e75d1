package ru.belnolor.poi.di

import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.poi.data.PoiPinAdapterProvider
import ru.belnolor.poi.data.api.PoiApi
import ru.belnolor.poi.data.interactor.PoiInteractorImpl
import ru.belnolor.poi.data.interactor.PoiInvalidateInteractor
import ru.belnolor.poi.data.mapper.PoiDtoMapper
import ru.belnolor.poi.domain.interactor.PoiInteractor
import ru.belnolor.poi.domain.interactor.PoiInvalidationObserver
import ru.belnolor.poi.domain.interactor.PoiInvalidationTrigger

/**
 * Points of interest for the map: the API (its pins have polymorphic positions), the interactor
 * and the invalidation channel that the details screen triggers and the map observes.
 */
object PoiFeatureApiModule {

    private val poiQualifier = named("poi")

    fun createModule() = module {
        NetworkDependencies.register(
            module = this,
            qualifier = poiQualifier,
            adapterFactories = listOf(PoiPinAdapterProvider.createAdapterFactory()),
        )
        single<PoiApi> { get<Retrofit>(poiQualifier).create(PoiApi::class.java) }
        single { PoiDtoMapper(coordinatesMapper = get(), actionMapper = get()) }
        single<PoiInteractor> { PoiInteractorImpl(api = get(), poiDtoMapper = get()) }
        single { PoiInvalidateInteractor() } binds arrayOf(PoiInvalidationTrigger::class, PoiInvalidationObserver::class)
    }
}
