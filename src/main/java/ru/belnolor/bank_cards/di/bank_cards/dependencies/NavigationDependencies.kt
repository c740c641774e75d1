/*
 * Registers the bank cards router as a Koin singleton and the coordinator under the BankCardsPath
 * qualifier.
 */
package ru.belnolor.bank_cards.di.bank_cards.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsPath
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsRouter
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

internal object NavigationDependencies {

    /**
     * activity and containerId are lambdas read only when the singleton is first created, not at
     * registration.
     */
    fun registerDependencies(module: Module, activity: () -> Any, containerId: () -> Int) {
        module.single<BankCardsRouter> {
            // Throws ClassCastException if activity() returns anything but a FragmentActivity.
            BankCardsRouterImpl(activity() as FragmentActivity, containerId(), sberPayFragmentBuilder = get())
        }
        CoordinatorDependencies.registerCoordinator(module, named<BankCardsPath>())
    }
}
