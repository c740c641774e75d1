/*
 * Carries out gallery paths: Camera starts the camera flow, Problem defers to the problems router,
 * and Exit calls removeFromParent on the parent fragment.
 */
package ru.belnolor.review.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.review.navigation.builder.ReviewCameraFromReviewStarter
import ru.belnolor.review_problems.navigation.ReviewProblemsRouter

internal class ReviewGalleryRouterImpl(
    private val parentFragment: Fragment,
    private val problemsRouter: ReviewProblemsRouter,
    private val cameraStarter: ReviewCameraFromReviewStarter
) : ReviewGalleryRouter {

    /**
     * requireContext throws when parentFragment is not attached, so a Camera path needs it still
     * attached.
     */
    override fun accept(path: ReviewGalleryPath) = when (path) {
        is ReviewGalleryPath.Camera -> cameraStarter.start(parentFragment.requireContext(), path.params)
        is ReviewGalleryPath.Problem -> problemsRouter.navigate(path.path)
        is ReviewGalleryPath.Exit -> parentFragment.removeFromParent()
    }
}
