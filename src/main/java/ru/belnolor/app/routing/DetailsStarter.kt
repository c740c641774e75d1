/*
 * Shows the details sheet for the actions component and the car rent feature. The injected builder
 * turns the start params into a fragment, and that fragment is then added to the activity's
 * fragment manager.
 */
package ru.belnolor.app.routing

import androidx.fragment.app.FragmentActivity
import ru.belnolor.app.builders.DetailsBuilder
import ru.belnolor.car.navigation.rent.starter.DetailsFromCarRentStarter
import ru.belnolor.components.navigation.actions.DetailsFromActionsStarter
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.util.android.extensions.addFragment

/**
 * Shows the details sheet over the given activity, in its root content view.
 */
class DetailsStarter(
    private val detailsBuilder: DetailsBuilder
) : DetailsFromActionsStarter, DetailsFromCarRentStarter {

    override fun start(from: FragmentActivity, params: DetailsStartParams) {
        from.supportFragmentManager.addFragment(android.R.id.content, detailsBuilder.build(params))
    }
}
