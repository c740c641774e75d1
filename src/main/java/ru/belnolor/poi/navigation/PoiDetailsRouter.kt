/*
 * Navigation for the point details screen, acting on whatever fragment the provider returns at
 * call time.
 */
package ru.belnolor.poi.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.navigation.Router

/**
 * Exit closes the details screen.
 */
class PoiDetailsRouter(private val fragment: () -> Fragment) : Router<PoiDetailsPath> {

    override fun accept(path: PoiDetailsPath) {
        when (path) {
            // fragment() is called twice, so the provider must return the same fragment both
            // times; commitAllowingStateLoss runs the removal even after state is saved.
            PoiDetailsPath.Exit -> fragment().parentFragmentManager.beginTransaction()
                .remove(fragment())
                .commitAllowingStateLoss()
        }
    }
}
