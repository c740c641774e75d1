/*
 * Hosts the rents_long feature as Compose content inside a fragment. The fragment supplies its
 * feature module through screenModules and builds a ComposeView wrapped in AppTheme. That view
 * holds a navigation controller and a RentsLongNavigationHandler, which are passed to
 * RentsLongNavGraph. Closing the flow from the handler calls the fragment's clear.
 */
package ru.belnolor.rents_long.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import ru.belnolor.core.HostFragment
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.di.RentsLongFeatureModule
import ru.belnolor.rents_long.navigation.RentsLongNavGraph
import ru.belnolor.rents_long.navigation.RentsLongNavigationHandler

class RentsLongRootFragment : HostFragment() {

    /**
     * Because this is a getter, each read calls createModule again and returns a new list.
     */
    override val screenModules get() = listOf(RentsLongFeatureModule.createModule())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so it is released
        // when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                // remember keeps one handler across recompositions, so it stays bound to the same
                // navController.
                val navigationHandler = remember {
                    RentsLongNavigationHandler(navController = navController, onCloseFlow = ::clear)
                }
                RentsLongNavGraph(handler = navigationHandler)
            }
        }
    }

    companion object {
        /**
         * Factory that callers use instead of the constructor, returning the fragment typed as
         * Fragment.
         */
        fun newInstance(): Fragment = RentsLongRootFragment()
    }
}
