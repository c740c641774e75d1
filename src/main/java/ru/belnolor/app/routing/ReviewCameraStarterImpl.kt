/*
 * Starts the review camera host, forwarding the review flow camera params unchanged into the
 * intent from ReviewCameraHostActivity.createIntent.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.camera_review.ui.ReviewCameraHostActivity

class ReviewCameraStarterImpl : ReviewCameraStarter {

    override fun startReviewCamera(
        context: Context,
        params: ReviewFlowCameraStartParams
    ) {
        context.startActivity(ReviewCameraHostActivity.createIntent(context, params))
    }

}
