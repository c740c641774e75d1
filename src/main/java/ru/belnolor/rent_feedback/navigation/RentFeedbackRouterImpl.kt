/*
 * Carries out navigation paths for the feedback screen by acting on the hosting fragment.
 */
package ru.belnolor.rent_feedback.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.rent_feedback.navigation.starter.HelpdeskFromRentFeedbackStarter

class RentFeedbackRouterImpl(
    private val parent: Fragment,
    private val helpdeskFromRentFeedbackStarter: HelpdeskFromRentFeedbackStarter
) : RentFeedbackRouter {

    override fun accept(path: RentFeedbackPath) {
        // Exit detaches the host fragment through removeFromParent; HelpdeskWrite uses
        // requireContext, which throws if the fragment is not attached to a context.
        when (path) {
            is RentFeedbackPath.Exit -> parent.removeFromParent()
            is RentFeedbackPath.HelpdeskWrite -> helpdeskFromRentFeedbackStarter.startWithParams(parent.requireContext(), path.params)
        }
    }
}
