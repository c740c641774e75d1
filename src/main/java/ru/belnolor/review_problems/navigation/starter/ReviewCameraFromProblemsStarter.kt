package ru.belnolor.review_problems.navigation.starter

import android.content.Context
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams

/** Opens the damage camera for a reported photo problem. */
interface ReviewCameraFromProblemsStarter {
    fun start(context: Context, params: ReviewFlowCameraStartParams)
}
