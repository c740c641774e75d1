/*
 * Koin module for the rate widget that first adds the domain definitions and then the presentation
 * definitions through the helper objects.
 */
package ru.belnolor.feedback_rate.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.feedback_rate.di.dependencies.DomainDependencies
import ru.belnolor.feedback_rate.di.dependencies.PresentationDependencies

object FeedbackRateWidgetModule {

    private fun Module.defineModule() {
        with(DomainDependencies) { registerDomainDefinitions() }
        with(PresentationDependencies) { registerPresentationDefinitions() }
    }

    fun createModule() = module { defineModule() }

}
