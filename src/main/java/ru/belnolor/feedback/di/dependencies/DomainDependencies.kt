/*
 * Registers Koin bindings for the rate-rent interactor into a caller-supplied module. It binds one
 * shared FeedbackApi, created from the Retrofit instance that Koin injects, and a factory that
 * builds the interactor with that API and a new mapper.
 */
package ru.belnolor.feedback.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import retrofit2.Retrofit
import ru.belnolor.feedback.data.api.FeedbackApi
import ru.belnolor.feedback.data.interactor.FeedbackRateRentInteractor
import ru.belnolor.feedback.data.mapper.FeedbackRateRentDtoMapper

internal object DomainDependencies {

    fun invokeBindings(module: Module): KoinDefinition<FeedbackRateRentInteractor> {
        module.single { provideFeedbackApi(get()) }
        // A factory builds a new interactor on each lookup. Returning its definition lets the
        // caller chain more options onto it.
        return module.factory {
            FeedbackRateRentInteractor(
                feedbackApi = get(),
                rateRentDtoMapper = FeedbackRateRentDtoMapper()
            )
        }
    }

    private fun provideFeedbackApi(retrofit: Retrofit): FeedbackApi = retrofit.create(FeedbackApi::class.java)

}
