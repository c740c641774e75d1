/*
 * Turns news navigation commands into actions on one activity: finishing it, stepping back,
 * opening a link or adding the favorites fragment to the given container.
 */
package ru.belnolor.news.navigation.news

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.news.ui.favorites.FavoritesFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.popBackStackSafely

internal class NewsRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int,
) : NewsRouter {

    /**
     * Read on each access, so it always reflects the activity's current support fragment manager.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun accept(path: NewsPath) {
        when (path) {
            is NewsPath.Exit -> activity.finish()
            is NewsPath.Up -> {
                // Pops the fragment back stack when it has entries; otherwise hands off to the
                // activity's back-press handling.
                if (fragmentManager.hasBackStack()) fragmentManager.popBackStackSafely()
                else activity.onBackPressedDispatcher.onBackPressed()
            }
            is NewsPath.Url -> activity.openLink(path.url)
            is NewsPath.Favorites -> fragmentManager.addFragment(
                containerId = containerId,
                fragment = FavoritesFragment.newInstance()
            )
        }
    }
}
