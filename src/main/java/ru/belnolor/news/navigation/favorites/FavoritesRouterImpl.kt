/*
 * Carries out favorites navigation on one fragment: Exit removes it, and Url opens the link
 * through its context, which throws if the fragment is detached.
 */
package ru.belnolor.news.navigation.favorites

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.util.android.extensions.openLink

internal class FavoritesRouterImpl(private val fragment: Fragment) : FavoritesRouter {

    override fun accept(path: FavoriteNewsPath) {
        when (path) {
            is FavoriteNewsPath.Exit -> fragment.removeFromParent()
            is FavoriteNewsPath.Url -> fragment.requireContext().openLink(path.url)
        }
    }
}
