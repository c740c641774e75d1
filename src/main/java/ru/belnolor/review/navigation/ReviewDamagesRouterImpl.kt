/*
 * Turns damages navigation paths into actions: Gallery opens a ReviewGalleryFragment built from
 * the path's params, and Problem passes its inner path straight to the problems router.
 */
package ru.belnolor.review.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.review.ui.gallery.ReviewGalleryFragment
import ru.belnolor.review_problems.navigation.ReviewProblemsRouter
import ru.belnolor.util.android.extensions.addFragment

internal class ReviewDamagesRouterImpl(
    private val parentFragment: Fragment,
    private val containerId: Int,
    private val problemsRouter: ReviewProblemsRouter
) : ReviewDamagesRouter {

    /**
     * Using childFragmentManager places the gallery inside parentFragment's containerId view, not
     * the activity's.
     */
    override fun accept(path: ReviewDamagesPath) = when (path) {
        is ReviewDamagesPath.Gallery -> parentFragment.childFragmentManager.addFragment(
            containerId,
            ReviewGalleryFragment.newInstance(path.params)
        )
        is ReviewDamagesPath.Problem -> problemsRouter.navigate(path.path)
    }
}
