/*
 * Adds the rate widget's domain layer to a Koin module: the Retrofit API as a singleton and the
 * interactor as a factory whose argument Koin resolves. The interactor definition is returned.
 */
package ru.belnolor.feedback_rate.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import retrofit2.Retrofit
import ru.belnolor.feedback_rate.data.api.FeedbackRateWidgetApi
import ru.belnolor.feedback_rate.data.interactor.FeedbackRateWidgetInteractor

object DomainDependencies {

    fun Module.registerDomainDefinitions(): KoinDefinition<FeedbackRateWidgetInteractor> {
        single {
            // Needs a Retrofit instance in the Koin graph; the API proxy is created only once.
            get<Retrofit>().create(FeedbackRateWidgetApi::class.java)
        }
        
        return factory {
            FeedbackRateWidgetInteractor(get())
        }

    }

}
