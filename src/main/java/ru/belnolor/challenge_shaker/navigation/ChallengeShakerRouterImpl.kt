/*
 * Turns each shaker navigation path into an action on the host activity. Exit finishes the
 * activity, PrizeDetails puts a details fragment into the given container, and AboutPrizes opens
 * the web view through the starter, passing the activity as the Context.
 */
package ru.belnolor.challenge_shaker.navigation

import androidx.fragment.app.FragmentActivity

import ru.belnolor.challenge_shaker.navigation.starter.WebViewFromShakerStarter
import ru.belnolor.challenge_shaker.ui.prize_details.ShakerPrizeDetailsFragment
import ru.belnolor.util.android.extensions.addFragment

internal class ChallengeShakerRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val webViewStarter: WebViewFromShakerStarter
) : ChallengeShakerRouter {

    override fun accept(type: ChallengeShakerPath) {
        when (type) {
            is ChallengeShakerPath.Exit -> activity.finish()

            is ChallengeShakerPath.PrizeDetails -> {
                // The fragment goes into containerId, which must be a view in this activity's
                // layout.
                activity.supportFragmentManager.addFragment(
                    containerId,
                    ShakerPrizeDetailsFragment.create(type.params)
                )
            }

            is ChallengeShakerPath.AboutPrizes -> {
                webViewStarter.start(
                    context = activity,
                    params = type.params
                )
            }
        }
    }
}
