/*
 * Assembles the bank-cards feature module by letting the domain, presentation and navigation
 * groups register their definitions into one Koin module.
 */
package ru.belnolor.bank_cards.di.bank_cards

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.bank_cards.di.bank_cards.dependencies.DomainDependencies
import ru.belnolor.bank_cards.di.bank_cards.dependencies.NavigationDependencies
import ru.belnolor.bank_cards.di.bank_cards.dependencies.PresentationDependencies

internal object BankCardsFeatureModule {

    fun createModule(
        activity: () -> Any,
        containerId: () -> Int
    ): Module {
        return module {
            DomainDependencies.registerDependencies(this)
            PresentationDependencies.registerDependencies(this)
            // Activity and container id are passed as lambdas, so navigation reads them when it
            // needs them, not when the module is built.
            NavigationDependencies.registerDependencies(this, activity, containerId)
        }
    }
}
