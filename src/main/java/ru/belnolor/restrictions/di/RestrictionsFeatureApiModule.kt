/*
 * Koin module for the restrictions feature: the Retrofit API, the repo, two interactors and the
 * view model factory. The API, repo and interactors are singletons. Each interactor is bound to
 * both its publisher and its observer interface, so the two sides share one instance. A new view
 * model is built on each request from the RestrictionsStartParams passed as a parameter; all its
 * other dependencies come from the container.
 */
package ru.belnolor.restrictions.di

import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ModularErrorDtoMapper
import ru.belnolor.restrictions.data.api.RestrictionsApi
import ru.belnolor.restrictions.data.interactor.RestrictionsActionInteractor
import ru.belnolor.restrictions.data.interactor.RestrictionsStateInteractor
import ru.belnolor.restrictions.data.mapper.RestrictionsDtoMapper
import ru.belnolor.restrictions.data.mapper.RestrictionsPayloadMapper
import ru.belnolor.restrictions.data.repo.RestrictionsRepo
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionPublisher
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStatePublisher
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.presentation.RestrictionsViewModel

object RestrictionsFeatureApiModule {

    fun createModule(): Module = module {
        // Requires a Retrofit instance to be defined in the container.
        single { get<Retrofit>().create(RestrictionsApi::class.java) }
        // The repo gets the shared API, plus a mapper built here from the container's JsonReader.
        single { RestrictionsRepo(get(), RestrictionsDtoMapper(get<JsonReader>())) }
        // One instance for both sides, so what the screen publishes reaches the observers.
        single { RestrictionsStateInteractor() } binds arrayOf(RestrictionsStatePublisher::class, RestrictionsStateObserver::class)
        single { RestrictionsActionInteractor() } binds arrayOf(RestrictionsActionPublisher::class, RestrictionsActionObserver::class)
        // Each request creates a new view model. The caller must pass RestrictionsStartParams
        // through parametersOf, or this destructuring fails.
        factory { (params: RestrictionsStartParams) ->
            RestrictionsViewModel(
                startParams = params,
                repo = get(),
                errorMapper = get(),
                statePublisher = get(),
                payloadMapper = RestrictionsPayloadMapper(get<Gson>(), get<ModularErrorDtoMapper>()),
                actionPublisher = get(),
                dispatchersProvider = get(),
                actionProcessor = get(),
                coroutineRunner = get(),
            )
        }
    }
}
