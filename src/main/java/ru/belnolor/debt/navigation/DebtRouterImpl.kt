/*
 * Turns each DebtPath into a navigation step. It swaps screens in containerId through the hosting
 * fragment's child manager, leaves the flow, opens a link, or hands off to the cards or
 * payment-methods screens. Because screens sit in the host's child manager, they belong to that
 * fragment.
 */
package ru.belnolor.debt.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.debt.navigation.starter.BankCardsFromDebtStarter
import ru.belnolor.debt.ui.DebtsPayHostActivity
import ru.belnolor.debt.ui.parts.PayPartsFragment
import ru.belnolor.debt.ui.pay.PayFragment
import ru.belnolor.debt.ui.unpaid.DebtsUnpaidFragment
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.util.android.extensions.addFragmentOptionalStack
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.replaceFragment

internal class DebtRouterImpl(
    private val host: FragmentHost,
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val bankCardsStarter: BankCardsFromDebtStarter,
    private val paymentMethodsFeatureRouter: PaymentMethodsFeatureRouter,
) : DebtRouter {

    /**
     * The getter runs on every access, so each call uses the host's current fragment.
     */
    private val childFragmentManager: FragmentManager
        get() = host.hostFragment.childFragmentManager

    override fun accept(path: DebtPath) {
        when (path) {
            is DebtPath.Exit -> {
                // Outside the dedicated host activity only the hosting fragment is closed
                if (activity is DebtsPayHostActivity) {
                    activity.finish()
                } else {
                    host.pop()
                }
            }

            is DebtPath.DebtsUnpaid -> {
                childFragmentManager.replaceFragment(
                    containerId,
                    DebtsUnpaidFragment.newInstance(params = path.args),
                )
            }

            is DebtPath.Pay -> {
                // Pay is added with addToStack = true so it stacks over the current screen, while
                // the unpaid list and pay-parts screens go through replaceFragment.
                childFragmentManager.addFragmentOptionalStack(
                    containerId,
                    PayFragment.newInstance(path.args),
                    addToStack = true,
                )
            }

            is DebtPath.PayParts -> {
                childFragmentManager.replaceFragment(
                    containerId,
                    PayPartsFragment.newInstance(path.args),
                )
            }

            is DebtPath.Cards -> {
                // With Feature.Verification on, the payment-methods feature opens at its Settings
                // stage and this activity stays. Otherwise the bank cards starter runs and this
                // activity is finished, so the debt screens are not left beneath the cards screen.
                Feature.Verification
                    .ifEnabled {
                        paymentMethodsFeatureRouter.start(
                            PaymentMethodsStartParams(
                                stage = PaymentMethodStage.Settings,
                                destination = PaymentMethodsStartParams.Destination.PaymentMethods,
                            ),
                        )
                    }
                    .ifDisabled {
                        bankCardsStarter.start(activity)
                        activity.finish()
                    }
            }

            is DebtPath.Url -> activity.openLink(link = path.url)
        }
    }
}
