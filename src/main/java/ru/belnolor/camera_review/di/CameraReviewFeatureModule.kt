/*
 * Builds the feature's Koin module by adding the presentation definitions from
 * PresentationDependencies.
 */
package ru.belnolor.camera_review.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.camera_review.di.dependencies.PresentationDependencies

object CameraReviewFeatureModule {

    fun createModule(): Module =
        module {
            PresentationDependencies.registerDefinitions(this)
        }
}
