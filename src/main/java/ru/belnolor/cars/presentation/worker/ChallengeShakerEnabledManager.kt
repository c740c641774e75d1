/*
 * Keeps the challenge shaker's availability in step with the screen. Each lifecycle call, and each
 * drawer or overlay change, recomputes one flag and publishes it. init has to run first: it
 * registers the drawer listener and starts collecting overlay changes while the fragment is
 * started. After that, refresh, pause and resume all simply recompute the same state.
 */
package ru.belnolor.cars.presentation.worker

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ru.belnolor.cars.R
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerPublisher
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.util.extensions.orFalse

internal class ChallengeShakerEnabledManager(
    private val challengeShakerPublisher: ChallengeShakerPublisher,
    private val fragmentProvider: () -> Fragment,
    private val dialogPluginsProvider: () -> Iterable<DialogScreenPlugin>,
    private val drawerOwnerProvider: () -> DrawerOwner?,
    private val carsMapOverlayObserver: CarsMapOverlayObserver
) : ChallengeShakerManager {

    private fun updateShakerState() {
        val isResumed = fragmentProvider().isResumed
        val isDialogShowing = dialogPluginsProvider().any { it.isShowing }
        val isDrawerOpened = drawerOwnerProvider()?.isOpened().orFalse()
        // The shaker is available only when the fragment is resumed and nothing covers the map.
        // That means no dialog plugin is showing, no fragment sits in container R.id.h, the
        // overlay observer reports false and the drawer is not open. A missing drawer owner counts
        // as closed.
        val showing = isResumed &&
                !isDialogShowing &&
                !hasChallengeFragment() &&
                !carsMapOverlayObserver.get() &&
                !isDrawerOpened
        challengeShakerPublisher.setAvailable(showing)
    }

    private fun hasChallengeFragment(): Boolean =
        childFragmentManager.findFragmentById(R.id.h) != null

    private val childFragmentManager
        get() = fragmentProvider().childFragmentManager

    override fun init() {
        drawerOwnerProvider()?.setOpenedListener { updateShakerState() }
        // launchWhenStarted suspends collection while the fragment is below started, so overlay
        // changes in that time trigger no update.
        fragmentProvider().lifecycleScope.launchWhenStarted {
            carsMapOverlayObserver.observe().collect { updateShakerState() }
        }
    }

    override fun refresh() {
        updateShakerState()
    }

    override fun pause() {
        updateShakerState()
    }

    override fun resume() {
        updateShakerState()
    }
}
