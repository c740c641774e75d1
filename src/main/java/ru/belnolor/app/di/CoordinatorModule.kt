package ru.belnolor.app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * App-wide navigation definitions. Coordinators themselves are per screen: each screen module
 * registers its own with CoordinatorDependencies.registerCoordinator under its path's qualifier,
 * so nothing app-wide is left to declare here.
 */
object CoordinatorModule {

    fun createModule(): Module = module { }
}
