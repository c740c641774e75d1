/*
 * Collects the fixed-price screen's domain and presentation definitions into one Koin module.
 */
package ru.belnolor.fix.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.fix.di.dependencies.DomainDependencies
import ru.belnolor.fix.di.dependencies.PresentationDependencies

/**
 * The fixed-price screen's definitions, loaded with its fragment.
 */
object FixFeatureModule {

    /**
     * A new module is built on every read, and both dependency sets register into that same
     * module.
     */
    val modules: List<Module>
        get() = listOf(module {
            DomainDependencies.defineDependencies(this)
            PresentationDependencies.defineDependencies(this)
        })
}
