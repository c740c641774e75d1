/*
 * Koin module holding the rate feature's shared singletons. One actions interactor is bound under
 * both FeedbackRateActionsObserver and FeedbackRateActionsPublisher, so publishers and observers
 * share one flow. The DTO mapper and the UI data mapper are also defined here. Each createModule
 * call builds a new module.
 */
package ru.belnolor.feedback_rate.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.feedback_rate.data.interactor.FeedbackRateRateRateActionsInteractorImpl
import ru.belnolor.feedback_rate.data.mapper.FeedbackRateDtoMapper
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsObserver
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsPublisher
import ru.belnolor.feedback_rate.presentation.mapper.FeedbackRateUiDataMapper

object FeedbackRateApiModule {

    private fun Module.defineModule() {

        single {
            FeedbackRateRateRateActionsInteractorImpl(
                actionsFlow = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

            )

        } binds arrayOf(
            FeedbackRateActionsObserver::class,
            FeedbackRateActionsPublisher::class
        )

        single {
            FeedbackRateDtoMapper()
        }

        single {
            FeedbackRateUiDataMapper()
        }

    }

    fun createModule() = module { defineModule() }
}
