/*
 * Maps each DeliSearchPath to a fragment operation on the parent fragment's child fragment
 * manager, always in the same container. Search and Radar replace what the container shows, while
 * Filter and DelikTour are added on top of it. Exit acts on the parent fragment instead of a
 * child.
 */
package ru.belnolor.search.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.performTransaction
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.search.navigation.builder.RadarFromSearchBuilder
import ru.belnolor.search.ui.filter.FilterFragment
import ru.belnolor.search.ui.search.SearchFragment
import ru.belnolor.search.ui.tour.DelikTourFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.replaceFragment

class DeliSearchRouterImpl(
    private val parent: Fragment,
    @IdRes private val containerId: Int,
    private val radarFromSearchBuilder: RadarFromSearchBuilder
) : DeliSearchRouter {

    override fun accept(path: DeliSearchPath) {
        when (path) {
            is DeliSearchPath.Search -> {
                parent.childFragmentManager.replaceFragment(containerId, SearchFragment.newInstance(path.params))
            }
            is DeliSearchPath.Exit -> {
                // Exit removes the parent fragment itself, not a screen inside the container.
                parent.performTransaction { parent.removeFromParent() }
            }
            is DeliSearchPath.Filter -> {
                parent.childFragmentManager.addFragment(containerId, FilterFragment.newInstance(path.params))
            }
            is DeliSearchPath.DelikTour -> {
                parent.childFragmentManager.addFragment(containerId, DelikTourFragment.newInstance(path.params))
            }
            is DeliSearchPath.Radar -> {
                // Unlike Search, this replace runs inside the parent's performTransaction, and the
                // fragment is built by the injected builder.
                parent.performTransaction {
                    parent.childFragmentManager.replaceFragment(
                        containerId,
                        radarFromSearchBuilder.createFragment(path.params)
                    )
                }
            }
        }
    }

}
