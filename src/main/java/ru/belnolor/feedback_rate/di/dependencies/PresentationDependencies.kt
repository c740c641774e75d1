/*
 * Registers the widget view model as a factory, so each injection builds a new instance and Koin
 * resolves all four arguments by type.
 */
package ru.belnolor.feedback_rate.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.feedback_rate.presentation.widget.FeedbackRateWidgetViewModel

object PresentationDependencies {

    fun Module.registerPresentationDefinitions(): KoinDefinition<FeedbackRateWidgetViewModel> {
        return factory {
            FeedbackRateWidgetViewModel(get(), get(), get(), get())
        }
    }

}
