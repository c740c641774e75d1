package ru.belnolor.geo_zones.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.geo_zones.di.dependencies.PresentationDependencies

/**
 * The paid zones screen's module, loaded with the screen.
 */
object GeoZonesFeatureModule {

    fun createModule(): Module = module {
        with(PresentationDependencies) { geoZonesViewModelDefinition() }
    }
}
