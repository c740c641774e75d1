package ru.belnolor.review.navigation.builder

import android.content.Context
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams

/** Opens the damage camera for a category of the inspection. */
interface ReviewCameraFromReviewStarter {
    fun start(context: Context, params: ReviewFlowCameraStartParams)
}
