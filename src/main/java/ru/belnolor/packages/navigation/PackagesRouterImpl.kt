/*
 * Turns each PackagesPath into a screen change on the host activity. Details adds a details
 * fragment to the given container and its back stack, and Finish closes the activity. ChangeCard
 * opens either the payment methods router or the bank cards starter, chosen by the Verification
 * feature toggle.
 */
package ru.belnolor.packages.navigation

import androidx.fragment.app.FragmentActivity
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.packages.navigation.starter.BankCardsFromPackagesStarter
import ru.belnolor.packages.ui.PackageDetailsFragment
import ru.belnolor.util.android.extensions.addFragmentOptionalStack

internal class PackagesRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val bankCardsStarter: BankCardsFromPackagesStarter,
    private val paymentMethodsRouter: PaymentMethodsFeatureRouter
) : PackagesRouter {

    /**
     * Opens payment methods in the Settings stage, aimed at the PaymentMethods destination;
     * reached only through ChangeCard with Verification enabled.
     */
    private fun openPaymentMethods() {
        paymentMethodsRouter.start(
            PaymentMethodsStartParams(
                PaymentMethodStage.Settings,
                destination = PaymentMethodsStartParams.Destination.PaymentMethods
            )
        )
    }

    private fun openBankCards() {
        bankCardsStarter.start(activity)
    }


    override fun accept(path: PackagesPath) {
        when (path) {
            is PackagesPath.Details -> activity.supportFragmentManager.addFragmentOptionalStack(containerId, PackageDetailsFragment.newInstance(path.params), addToStack = true)
            is PackagesPath.Finish -> activity.finish()
            is PackagesPath.ChangeCard -> {
                // With Verification enabled this goes to payment methods; with it disabled it goes
                // to the bank cards starter.
                Feature.Verification.ifEnabled { openPaymentMethods() }
                    .ifDisabled { openBankCards() }
            }
        }
    }
}
