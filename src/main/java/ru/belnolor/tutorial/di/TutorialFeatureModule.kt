/*
 * Koin module for tutorial presentation and navigation; both dependency sets register into one
 * module, and only navigation receives the parent supplier.
 */
package ru.belnolor.tutorial.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.tutorial.di.dependencies.NavigationDependencies
import ru.belnolor.tutorial.di.dependencies.PresentationDependencies

object TutorialFeatureModule {

    fun createModule(parent: () -> Any?): Module {
        return module {
            PresentationDependencies(this)
            NavigationDependencies(this, parent)
        }
    }
}
