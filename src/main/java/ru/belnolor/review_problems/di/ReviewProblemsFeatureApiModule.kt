/*
 * Koin module wiring the problem-suggestions API, its interactor, analytics events, the problems
 * router and the problem click handler. Only the API is a single; every other lookup builds a
 * fresh instance.
 */
package ru.belnolor.review_problems.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.camera_review.domain.entity.ReviewCameraType
import ru.belnolor.review_problems.data.analytics.ReviewProblemsEventsImpl
import ru.belnolor.review_problems.data.api.ReviewProblemsApi
import ru.belnolor.review_problems.data.interactor.ReviewSuggestionsInteractor
import ru.belnolor.review_problems.data.mapper.ReviewSuggestionsMapper
import ru.belnolor.review_problems.domain.analytics.ReviewProblemsEvents
import ru.belnolor.review_problems.navigation.ReviewProblemClickHandler
import ru.belnolor.review_problems.navigation.ReviewProblemClickHandlerImpl
import ru.belnolor.review_problems.navigation.ReviewProblemsRouter
import ru.belnolor.review_problems.navigation.ReviewProblemsRouterImpl

/** The suggestions of the problem report, and the problem clicks the review screens share. */
object ReviewProblemsFeatureApiModule {

    fun createModule() = module {
        // One Retrofit proxy for the whole Koin graph; a Retrofit instance must be resolvable from
        // the same graph.
        single<ReviewProblemsApi> { get<Retrofit>().create(ReviewProblemsApi::class.java) }
        // The mapper is built inline rather than resolved, taking its one dependency from the
        // graph.
        factory { ReviewSuggestionsInteractor(get(), ReviewSuggestionsMapper(get())) }
        factory<ReviewProblemsEvents> { ReviewProblemsEventsImpl() }
        factory<ReviewProblemsRouter> { ReviewProblemsRouterImpl(get(), get(), get(), get()) }
        factory<ReviewProblemClickHandler> {
            // The camera uploader is resolved by the ReviewCameraType qualifier, so an unqualified
            // binding of that type will not match it.
            ReviewProblemClickHandlerImpl(
                dataObserver = get(),
                dataPublisher = get(),
                problemsRouter = get(),
                cameraUploader = get(named<ReviewCameraType>()),
                deeplinkRouter = get(),
                analytics = get(),
                problemsEvents = get(),
                analyticsEventsMapper = get(),
            )
        }
    }
}
