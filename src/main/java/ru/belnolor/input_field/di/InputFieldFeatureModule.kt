/*
 * Builds the Koin module for the legacy input field screen by delegating view model registration.
 */
package ru.belnolor.input_field.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.input_field.di.dependencies.PresentationDependencies

object InputFieldFeatureModule {

    fun createModule() = module {
        registerDependencies()
    }

    private fun Module.registerDependencies() {
        // The with block brings the object's Module extension into scope.
        with(PresentationDependencies) { registerViewModel() }
    }

}
