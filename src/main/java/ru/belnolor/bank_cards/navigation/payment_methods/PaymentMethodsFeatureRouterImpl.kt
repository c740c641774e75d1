/*
 * Routes payment method navigation through whatever activity ActivityManager returns as the top
 * created one. Card editing and SberPay screens are added as fragments into container R.id.j of
 * that activity, so it must be a FragmentActivity, otherwise the call does nothing. Opening
 * payment methods instead starts BankCardsHostActivity with the params wrapped in a PaymentMethods
 * destination, which works from any activity. When no activity is returned, each method returns
 * without navigating.
 */
package ru.belnolor.bank_cards.navigation.payment_methods

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsStartParams
import ru.belnolor.bank_cards.navigation.bank_cards.builder.SberPayFromBankCardsFragmentBuilder
import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.bank_cards.ui.BankCardsHostActivity
import ru.belnolor.bank_cards.ui.payment_methods.edit.PaymentCardEditFragment
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.addFragment

class PaymentMethodsFeatureRouterImpl(
    private val activityManager: ActivityManager,
    private val sberPayFromBankCardsFragmentBuilder: SberPayFromBankCardsFragmentBuilder,
) : PaymentMethodsFeatureRouter,
    PaymentMethodsRouter {

    /**
     * Both fragment routes go through here, so card edit and SberPay screens land in the same
     * container via the addFragment extension.
     */
    private fun FragmentActivity.showFragment(fragment: Fragment) =
        supportFragmentManager.addFragment(
            containerId = R.id.j,
            fragment = fragment,
        )

    override fun openCardEdit(params: PaymentCardEditStartParams) {
        (activityManager.getTopCreatedActivity() as? FragmentActivity)?.showFragment(
            fragment = PaymentCardEditFragment.newInstance(params),
        )
    }

    override fun openPaymentMethods(params: PaymentMethodsStartParams) {
        // No FragmentActivity cast here, because starting a new activity needs no fragment
        // manager.
        activityManager.getTopCreatedActivity()?.also { activity ->
            activity.startActivity(
                BankCardsHostActivity.createIntent(
                    context = activity,
                    startParams = BankCardsStartParams(
                        destination = BankCardsStartParams.Destination.PaymentMethods(params),
                    ),
                )
            )
        }
    }

    override fun openSberPay(params: SberPayStartParams) {
        (activityManager.getTopCreatedActivity() as? FragmentActivity)?.showFragment(
            sberPayFromBankCardsFragmentBuilder.createFragment(params),
        )
    }
}
