/*
 * Koin definitions of the feedback feature that live outside its screen. One trigger instance
 * serves both the observer and the publisher role, and the Retrofit API is created once. The
 * mapper, interactor and events are built anew on each injection.
 */
package ru.belnolor.rent_feedback.di

import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.rent_feedback.data.analytics.RentFeedbackEventsImpl
import ru.belnolor.rent_feedback.data.api.RentFeedbackApi
import ru.belnolor.rent_feedback.data.interactor.RentFeedbackInteractorImpl
import ru.belnolor.rent_feedback.data.interactor.RentFeedbackTriggerImpl
import ru.belnolor.rent_feedback.data.mapper.RentFeedbackDataDtoMapper
import ru.belnolor.rent_feedback.domain.analytics.RentFeedbackEvents
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackInteractor
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerObserver
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerPublisher

/** Asking why a booking was cancelled: the trigger the receipt publishes and the map observes, and the API. */
object RentFeedbackFeatureApiModule {

    fun createModule() = module {
        // One instance is bound to both interfaces, so what publishers send goes to the same
        // object that observers read from.
        single { RentFeedbackTriggerImpl() } binds arrayOf(RentFeedbackTriggerObserver::class, RentFeedbackTriggerPublisher::class)
        // get resolves a Retrofit from the Koin graph; the API is created once and then reused.
        single<RentFeedbackApi> { get<Retrofit>().create(RentFeedbackApi::class.java) }
        factory { RentFeedbackDataDtoMapper(gson = get(), writeCommentDtoMapper = get()) }
        // factory: each injection gets a new interactor, built over the single API and a fresh
        // mapper.
        factory<RentFeedbackInteractor> { RentFeedbackInteractorImpl(api = get(), dtoMapper = get()) }
        factory<RentFeedbackEvents> { RentFeedbackEventsImpl() }
    }
}
