/*
 * Builds the Koin module for the feature's internal definitions by letting each dependency object
 * register into one shared module: data, domain and navigation first, then the presentation
 * screens.
 */
package ru.belnolor.rents_long.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.rents_long.di.dependencies.DataDependencies
import ru.belnolor.rents_long.di.dependencies.DomainDependencies
import ru.belnolor.rents_long.di.dependencies.NavigationDependencies
import ru.belnolor.rents_long.di.dependencies.details.MyBookingsDetailsDependencies
import ru.belnolor.rents_long.di.dependencies.main.MainPresentationDependencies
import ru.belnolor.rents_long.di.dependencies.mybookings.MyBookingsDependencies
import ru.belnolor.rents_long.di.dependencies.search.SearchPresentationDependencies

object RentsLongFeatureModule {

    fun createModule(): Module = module {
        declareDependencies()
    }

    /**
     * Koin resolves get() only when an instance is first created, so the order of these calls does
     * not limit which definitions can depend on which. The two with() calls invoke an inject that
     * takes no explicit module argument, unlike the others.
     */
    private fun Module.declareDependencies() {
        DataDependencies.declareDataDefinitions(this)
        DomainDependencies.declareDomainDefinitions(this)
        NavigationDependencies.inject(this)
        with(MainPresentationDependencies) { inject() }
        SearchPresentationDependencies.inject(this)
        MyBookingsDependencies.inject(this)
        with(MyBookingsDetailsDependencies) { inject() }
    }
}
