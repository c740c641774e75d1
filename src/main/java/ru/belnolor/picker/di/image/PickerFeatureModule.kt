/*
 * Builds the Koin module for the image picker screen, which registers only its view model factory.
 */
package ru.belnolor.picker.di.image

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.picker.di.image.dependencies.PresentationDependencies

object PickerFeatureModule {

    fun createModule(): Module = module {
        PresentationDependencies.registerViewModel(this)
    }
}
