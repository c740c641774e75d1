/*
 * Gallery screen destinations: a problems-flow path, a camera start with params, or leaving the
 * gallery.
 */
package ru.belnolor.review.navigation

import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.review_problems.navigation.ReviewProblemsPath

sealed class ReviewGalleryPath {
    data class Problem(val path: ReviewProblemsPath) : ReviewGalleryPath()
    data class Camera(val params: ReviewFlowCameraStartParams) : ReviewGalleryPath()
    object Exit : ReviewGalleryPath()
}
