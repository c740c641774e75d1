/*
 * Turns each bank cards path into a fragment transaction in one container of the given activity,
 * or into finishing that activity.
 */
package ru.belnolor.bank_cards.navigation.bank_cards

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.belnolor.bank_cards.navigation.bank_cards.builder.SberPayFromBankCardsFragmentBuilder
import ru.belnolor.bank_cards.ui.add.BankCardAddFragment
import ru.belnolor.bank_cards.ui.list.BankCardsListFragment
import ru.belnolor.bank_cards.ui.payment_methods.PaymentMethodsHostFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.removeFragmentById
import ru.belnolor.util.android.extensions.replaceFragment

/**
 * Shows each BankCardsPath in the host's container. A path with needPop goes over the current
 * screen, so Up returns to it; otherwise it replaces what the container holds.
 */
internal class BankCardsRouterImpl(
    private val activity: FragmentActivity,
    @IdRes private val containerId: Int,
    private val sberPayFragmentBuilder: SberPayFromBankCardsFragmentBuilder,
) : BankCardsRouter {

    /**
     * A getter, so the activity's current fragment manager is read on each call rather than kept
     * in a field.
     */
    private val fragmentManager get() = activity.supportFragmentManager

    override fun accept(path: BankCardsPath) {
        // Payment methods always replace the container's content and SberPay always goes over it;
        // only List and Add follow their needPop flag.
        when (path) {
            is BankCardsPath.List -> show(BankCardsListFragment.newInstance(path.params), path.needPop)
            is BankCardsPath.Add -> show(BankCardAddFragment.newInstance(), path.needPop)
            is BankCardsPath.PaymentMethods -> show(PaymentMethodsHostFragment.newInstance(path.params), false)
            is BankCardsPath.SberPay -> show(sberPayFragmentBuilder.createFragment(path.params), true)
            BankCardsPath.Up -> fragmentManager.removeFragmentById(containerId)
            // Exit finishes the whole activity rather than removing one fragment, so any screens
            // stacked in the container go with it.
            BankCardsPath.Exit -> activity.finish()
        }
    }

    /**
     * Every screen path goes through here, so the choice between addFragment and replaceFragment
     * for the container is made in one place.
     */
    private fun show(fragment: Fragment, overCurrent: Boolean) {
        if (overCurrent) fragmentManager.addFragment(containerId, fragment)
        else fragmentManager.replaceFragment(containerId, fragment)
    }
}
