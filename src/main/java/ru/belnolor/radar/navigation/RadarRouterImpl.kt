/*
 * Turns each RadarPath into a fragment transaction, a screen launch or a published result. accept
 * is the single entry point. Start, Search, Duration and Root add screens into containerId through
 * the parent fragment's child manager. Up and DeliSearch run inside parent.performTransaction. The
 * card, history and app-settings paths hand off to injected starters or to the activity. The
 * parent fragment is the shared state, and its activity and child manager are read fresh on every
 * call rather than cached.
 */
package ru.belnolor.radar.navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.core.extensions.performTransaction
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.radar.domain.entity.RadarResult
import ru.belnolor.radar.domain.interactor.RadarResultPublisher
import ru.belnolor.radar.navigation.starter.BankCardsFromRadarStarter
import ru.belnolor.radar.navigation.starter.RentsHistoryFromRadarStarter
import ru.belnolor.radar.ui.duration.RadarDurationFragment
import ru.belnolor.radar.ui.search.RadarSearchFragment
import ru.belnolor.radar.ui.setup.RadarSetupFragment
import ru.belnolor.radar.ui.start.RadarStartFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.openAppSettings
import ru.belnolor.util.android.extensions.popBackStackSafely
import ru.belnolor.util.android.extensions.removeFragmentById

internal class RadarRouterImpl(
    private val parent: Fragment,
    private val containerId: Int,
    private val bankCardsStarter: BankCardsFromRadarStarter,
    private val rentsHistoryStarter: RentsHistoryFromRadarStarter,
    private val resultPublisher: RadarResultPublisher,
    private val paymentMethodsRouter: PaymentMethodsFeatureRouter
) : RadarRouter {

    /**
     * Read on each use and null while the parent is detached, in which case AppSettings,
     * RentsHistory and the disabled CardAdd branch do nothing.
     */
    private val activity: Activity? get() = parent.activity
    private val childManager: FragmentManager get() = parent.childFragmentManager

    override fun accept(path: RadarPath) {
        when (path) {
            is RadarPath.Start -> childManager.addFragment(
                containerId = containerId,
                fragment = RadarStartFragment.create()
            )
            is RadarPath.Search -> childManager.addFragment(
                containerId = containerId,
                fragment = RadarSearchFragment.newInstance()
            )
            is RadarPath.Duration -> childManager.addFragment(
                containerId = containerId,
                fragment = RadarDurationFragment.newInstance()
            )
            is RadarPath.Up -> parent.performTransaction { parent.closeChildFragment() }
            is RadarPath.Root -> {
                // Root first removes the fragment found by containerId, then adds a fresh setup
                // screen in the same container.
                childManager.removeFragmentById(containerId)
                childManager.addFragment(
                    containerId = containerId,
                    fragment = RadarSetupFragment.create()
                )
            }
            is RadarPath.AppSettings -> activity?.let(Context::openAppSettings)
            is RadarPath.CardAdd -> Feature.Verification
                .ifEnabled {
                    // With Verification enabled, the payment methods flow opens at the card-add
                    // destination from the Settings stage; otherwise the bank cards starter runs
                    // with the activity.
                    val params = PaymentMethodsStartParams(
                        stage = PaymentMethodStage.Settings,
                        destination = PaymentMethodsStartParams.Destination.CardAdd
                    )
                    paymentMethodsRouter.start(params)
                }
                .ifDisabled { activity?.let(bankCardsStarter::start) }
            is RadarPath.RentsHistory -> activity?.let(rentsHistoryStarter::startRides)
            is RadarPath.DeliSearch -> parent.performTransaction {
                // DeliSearch adds no screen; it only emits Cancelled to result receivers.
                publishCancelled()
            }
        }
    }

    /**
     * Called with parent as receiver, so the childManager it checks is that receiver's own child
     * manager: it pops one entry if the back stack has anything, and otherwise removes the parent
     * fragment itself.
     */
    private fun Fragment.closeChildFragment() {
        if (childManager.hasBackStack())
            childManager.popBackStackSafely()
        else
            removeFromParent()
    }

    private fun publishCancelled() {
        resultPublisher.publish(RadarResult.Cancelled)
    }
}
