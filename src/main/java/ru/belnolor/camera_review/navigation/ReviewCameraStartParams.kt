/*
 * Start arguments for the review camera: an optional category and preselected problem, plus the
 * base camera's initial photos and policy. Flash is only force-disabled on exit when asked.
 */
package ru.belnolor.camera_review.navigation

import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewProblem

data class ReviewCameraStartParams(
    val category: ReviewCategory?,
    val initialProblem: ReviewProblem?,
    override val initialPhotos: List<Photo>,
    override val policy: CameraPolicy,
    override val isForceDisableFlashOnExit: Boolean = false,
) : CameraStartParams(initialPhotos, policy)
