package ru.belnolor.constructor_booking.navigation

import androidx.fragment.app.FragmentActivity
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.constructor_booking.ui.ConstructorBookingFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.wrapper.Wrapper

/**
 * Puts the packages sheet over the activity of [previousScreen]; without one (or with a screen that
 * isn't an activity) nothing opens.
 */
class ConstructorBookingRouterImpl : ConstructorBookingRouter {

    override fun open(previousScreen: Wrapper?, params: ConstructorBookingStartParams) {
        val activity = previousScreen?.unwrap() as? FragmentActivity ?: return
        activity.supportFragmentManager.addFragment(
            containerId = android.R.id.content,
            fragment = ConstructorBookingFragment.createFragment(params),
        )
    }
}
