/*
 * Koin module wiring the radar API and a single interactor. The Retrofit instance, user-time
 * interactor, filter observer and car-model observer must be registered elsewhere in the graph.
 */
package ru.belnolor.radar.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.radar.data.api.RadarApi
import ru.belnolor.radar.data.interactor.RadarInteractorImpl
import ru.belnolor.radar.data.mapper.RadarResponseMapper
import ru.belnolor.radar.data.repo.RadarRepoImpl
import ru.belnolor.radar.domain.interactor.RadarInteractor
import ru.belnolor.radar.domain.interactor.RadarResultObserver
import ru.belnolor.radar.domain.interactor.RadarResultPublisher
import ru.belnolor.radar.domain.interactor.RadarStatusChecker
import ru.belnolor.radar.domain.interactor.RadarStatusObserver
import ru.belnolor.radar.domain.interactor.RadarStatusPublisher

object RadarFeatureApiModule {

    fun create(): Module = module {
        // The Retrofit-generated API is created once per container.
        single<RadarApi> {
            get<Retrofit>().create(RadarApi::class.java)
        }

        // The repository and mapper are built inline here, so they exist only inside this
        // interactor and can't be injected on their own.
        single<RadarInteractor> {
            RadarInteractorImpl(
                    repository = RadarRepoImpl(
                            api = get(),
                            mapper = RadarResponseMapper(
                                    userTimeInteractor = get()
                            )
                    ),
                    userTimeInteractor = get(),
                    activeFiltersObserver = get(),
                    carsModelsObserver = get()
            )
        }

        // Each of these factories returns the one RadarInteractor singleton, so every publisher,
        // observer and checker obtained here is the same object.
        factory<RadarStatusPublisher> { get<RadarInteractor>() }

        factory<RadarStatusObserver> { get<RadarInteractor>() }

        factory<RadarStatusChecker> { get<RadarInteractor>() }

        factory<RadarResultObserver> { get<RadarInteractor>() }

        factory<RadarResultPublisher> { get<RadarInteractor>() }
    }
}
