/*
 * Builds the Koin module that exposes the feature's public entry point: one
 * RentsLongFeatureRouterImpl singleton, resolvable as RentsLongFeatureRouter.
 */
package ru.belnolor.rents_long.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.belnolor.rents_long.navigation.RentsLongFeatureRouterImpl
import ru.belnolor.rents_long_api.navigation.RentsLongFeatureRouter

object RentsLongFeatureApiModule {

    fun createModule(): Module = module {
        declareRouter()
    }

    private fun Module.declareRouter() {
        // singleOf fills the constructor's parameters from Koin.
        singleOf(::RentsLongFeatureRouterImpl) bind RentsLongFeatureRouter::class
    }
}
