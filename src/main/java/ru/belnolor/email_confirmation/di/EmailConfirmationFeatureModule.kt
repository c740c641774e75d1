/*
 * Builds the feature's Koin module; with brings the Module extension registerDefinitions into
 * scope so it runs on this module.
 */
package ru.belnolor.email_confirmation.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.email_confirmation.di.dependencies.PresentationDependencies

object EmailConfirmationFeatureModule {

    fun createModule(): Module = module {
        with(PresentationDependencies) { registerDefinitions() }
    }
}
