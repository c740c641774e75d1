package ru.belnolor.rents_long.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.belnolor.rents_long.navigation.RentsLongFeatureRouterImpl
import ru.belnolor.rents_long_api.navigation.RentsLongFeatureRouter

object RentsLongFeatureApiModule {

    /**
     * The invoke operator lets callers write RentsLongFeatureApiModule() to build the module.
     */
    operator fun invoke(): Module = module {
        declareRouter()
    }

    private fun Module.declareRouter() {
        // One router per container, also resolvable through the RentsLongFeatureRouter interface.
        singleOf(::RentsLongFeatureRouterImpl) bind RentsLongFeatureRouter::class
    }
}
