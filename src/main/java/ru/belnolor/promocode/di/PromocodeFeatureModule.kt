/*
 * Builds the promo code Koin module from the presentation definitions plus the router and
 * coordinator.
 */
package ru.belnolor.promocode.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.promocode.di.dependencies.NavigationDependencies
import ru.belnolor.promocode.di.dependencies.PresentationDependencies

object PromocodeFeatureModule {

    fun createModule(
        parent: () -> FragmentActivity,
        containerId: () -> Int,
    ): Module = module {
        PresentationDependencies.registerDefinitions(this)
        NavigationDependencies.registerRouter(this, parent, containerId)
    }
}
