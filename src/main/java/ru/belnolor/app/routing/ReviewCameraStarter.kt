package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.review.navigation.builder.ReviewCameraFromReviewStarter
import ru.belnolor.review_problems.navigation.starter.ReviewCameraFromProblemsStarter

/** Opens the damage camera; the inspection and the problem report both call start. */
interface ReviewCameraStarter : ReviewCameraFromProblemsStarter, ReviewCameraFromReviewStarter {

    fun startReviewCamera(context: Context, params: ReviewFlowCameraStartParams)

    override fun start(context: Context, params: ReviewFlowCameraStartParams) = startReviewCamera(context, params)
}
