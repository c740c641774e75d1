/*
 * Builds the Koin module for the shaker's data side: network wiring under the shaker qualifier,
 * the Retrofit API, the response mapper, the interactors, the worker, and the analytics and action
 * helpers. The API is created from the Retrofit registered under that same qualifier. The mapper
 * and both interactors then take the API and mapper from the graph, so all of them share one
 * instance of each.
 */
package ru.belnolor.challenge_shaker.di

import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.challenge_shaker.data.ChallengeShakerItemsAdapterProvider
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerAnalyticsSender
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerEvents
import ru.belnolor.challenge_shaker.data.api.ChallengeShakerApi
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerDrawInteractor
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractorImpl
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerWorker
import ru.belnolor.challenge_shaker.data.mapper.ChallengeShakerMapper
import ru.belnolor.challenge_shaker.data.mapper.ShakerPrizeDtoMapper
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerObserver
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerPublisher
import ru.belnolor.challenge_shaker.presentation.action_processor.ChallengeShakerActionProcessor
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.util.domain.InMemoryCache

/**
 * The shaker challenge's data side, shared by the map widget and the shaker screens: its API (with
 * the promo and timer modules), the interactors and the worker that tells the widget when shaking
 * is allowed.
 */
object ChallengeShakerFeatureApiModule {

    fun createModule() = module {
        // Registers the network setup under the shaker qualifier, with an extra adapter factory
        // for the shaker's item types. The API definition below asks for Retrofit by this same
        // qualifier, so the two must stay in step.
        NetworkDependencies.register(
            module = this,
            qualifier = NetworkQualifiers.challengeShakerQualifier,
            adapterFactories = listOf(ChallengeShakerItemsAdapterProvider.createAdapterFactory()),
        )
        single<ChallengeShakerApi> {
            get<Retrofit>(NetworkQualifiers.challengeShakerQualifier).create(ChallengeShakerApi::class.java)
        }
        single {
            // Every mapper except the prize mapper comes from the graph; the prize mapper is a new
            // instance made here rather than a shared one.
            ChallengeShakerMapper(
                headerMapper = get(),
                moduleMapper = get(),
                buttonMapper = get(),
                backgroundMapper = get(),
                typedIconMapper = get(),
                shakerPrizeMapper = ShakerPrizeDtoMapper(),
                analyticsEventsMapper = get(),
                actionMapper = get(),
            )
        }
        // The tip flag outlives the interactor's status cache: it is kept for the whole process.
        single<ChallengeShakerInteractor> {
            ChallengeShakerInteractorImpl(api = get(), mapper = get(), tipVisibleCache = InMemoryCache())
        }
        single { ChallengeShakerDrawInteractor(api = get(), mapper = get()) }
        // One worker instance is registered as both the observer and the publisher, so the code
        // that publishes and the code that observes get the same object.
        single { ChallengeShakerWorker() } binds arrayOf(ChallengeShakerObserver::class, ChallengeShakerPublisher::class)
        // These are factory definitions, not single ones, so each injection gets a new sender or
        // action processor.
        factory { ChallengeShakerAnalyticsSender(analytics = get(), events = ChallengeShakerEvents(), commonSender = get()) }
        factory { ChallengeShakerActionProcessor(actionsPublisher = get(), gson = get(), commonActionProcessor = get()) }
    }
}
