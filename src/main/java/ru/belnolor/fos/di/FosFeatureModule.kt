/*
 * Assembles one Koin module for the feature. The data, domain and presentation registrars each add
 * their definitions to that same module, in that order.
 */
package ru.belnolor.fos.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.fos.di.dependensies.DataDependencies
import ru.belnolor.fos.di.dependensies.DomainDependencies
import ru.belnolor.fos.di.dependensies.PresentationDependencies

object FosFeatureModule {

    private fun Module.registerFeatureDependencies() {
        DataDependencies.register(module = this)
        DomainDependencies.register(module = this)
        PresentationDependencies.register(module = this)
    }

    fun buildModule() : Module = module {
        registerFeatureDependencies()
    }
}
