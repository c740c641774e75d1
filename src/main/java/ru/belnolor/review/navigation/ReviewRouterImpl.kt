/*
 * Turns each ReviewPath into one navigation step: some screens are added to or removed from a
 * single container in the parent fragment's child manager, the parent is removed or its activity
 * finished, and camera, stories, gallery previews and problem paths go to an external intent,
 * starter or router. The context and child fragment manager are read from the parent on every
 * access, so accept must run while the parent is attached.
 */
package ru.belnolor.review.navigation

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.kyc.ui.KycFragment
import ru.belnolor.review.navigation.builder.ReviewDamagesFromReviewBuilder
import ru.belnolor.review.navigation.starter.StoriesFromReviewStarter
import ru.belnolor.review.ui.gallery.ReviewGalleryFragment
import ru.belnolor.review_problems.navigation.ReviewProblemsRouter
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.removeFragmentById

class ReviewRouterImpl(
    private val parentFragment: Fragment,
    @IdRes private val containerId: Int,
    private val problemsRouter: ReviewProblemsRouter,
    private val storiesFromReviewStarter: StoriesFromReviewStarter,
    private val reviewDamagesFromReviewBuilder: ReviewDamagesFromReviewBuilder,
    private val galleryStarter: GalleryStarter,
) : ReviewRouter {

    /**
     * requireContext throws IllegalStateException when the parent is not attached, so the
     * SystemCamera and InAppStories branches depend on that.
     */
    private val context: Context
        get() = parentFragment.requireContext()
    /**
     * Read on each access rather than cached, so it always refers to the parent's current child
     * manager.
     */
    private val childFragmentManager: FragmentManager
        get() = parentFragment.childFragmentManager

    /**
     * Only the Up, Gallery, Damages and Liveness branches touch containerId; Exit and CloseApp act
     * on the parent itself, and the remaining paths leave fragment state untouched.
     */
    override fun accept(path: ReviewPath) {
        when (path) {
            is ReviewPath.Up -> childFragmentManager.removeFragmentById(containerId)
            is ReviewPath.Exit -> parentFragment.removeFromParent()
            is ReviewPath.CloseApp -> parentFragment.activity?.finish()
            is ReviewPath.Gallery ->
                childFragmentManager.addFragment(
                    containerId = containerId,
                    fragment = ReviewGalleryFragment.newInstance(startParams = path.params),
                )

            is ReviewPath.Damages ->
                childFragmentManager.addFragment(
                    containerId = containerId,
                    fragment = reviewDamagesFromReviewBuilder.createFragment(params = path.params),
                )

            is ReviewPath.Liveness ->
                childFragmentManager.addFragment(
                    containerId = containerId,
                    fragment = KycFragment.newInstance(path.params),
                )

            is ReviewPath.SystemCamera -> {
                // The still-image camera action opens a camera app without asking for a result, so
                // no photo is returned through this router.
                val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                context.startActivity(intent)
            }

            is ReviewPath.Problem -> problemsRouter.navigate(path = path.path)

            is ReviewPath.InAppStories -> {
                // The stories start with the parent's context and the path's feed and favorite
                // flag; the fourth argument is always passed as null here.
                storiesFromReviewStarter.startStories(
                    context,
                    path.feed,
                    path.showAddToFavorite,
                    null,
                )
            }

            is ReviewPath.GalleryPreviews -> {
                // Gallery previews go through the injected starter instead of the child container,
                // unlike the Gallery branch.
                galleryStarter.start(path.params)
            }
        }
    }
}
