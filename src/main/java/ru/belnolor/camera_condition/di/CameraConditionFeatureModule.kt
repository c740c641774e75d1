/*
 * Builds the Koin module for the condition camera screen. It holds only the presentation bindings
 * defined in PresentationDependencies.
 */
package ru.belnolor.camera_condition.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.camera_condition.di.dependencies.PresentationDependencies

object CameraConditionFeatureModule {

    fun createModule() = module {
        registerPresentationDependencies()
    }

    private fun Module.registerPresentationDependencies() {
        PresentationDependencies.define(this)
    }
}
