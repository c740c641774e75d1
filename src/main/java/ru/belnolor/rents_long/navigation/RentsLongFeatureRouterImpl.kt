/*
 * Opens the long-rent feature by creating a new RentsLongRootFragment and adding it to the
 * activity unwrapped from the given Wrapper. It uses android.R.id.content as the container, so the
 * fragment sits in the window's root content view. Each call adds a fresh instance.
 */
package ru.belnolor.rents_long.navigation

import ru.belnolor.rents_long.ui.RentsLongRootFragment
import ru.belnolor.rents_long_api.navigation.RentsLongFeatureRouter
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.wrapper.toActivity
import ru.belnolor.util.wrapper.Wrapper

class RentsLongFeatureRouterImpl : RentsLongFeatureRouter {

    override fun openFeature(activityWrapper: Wrapper) {
        val rentsLongRootFragment = RentsLongRootFragment.newInstance()
        val activity = activityWrapper.toActivity()
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.addFragment(
            containerId = android.R.id.content,
            fragment = rentsLongRootFragment,
        )
    }
}
