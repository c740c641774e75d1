/*
 * Places the damages sheet routes to: the photo gallery with its start params, or a path of the
 * problems flow passed through unchanged.
 */
package ru.belnolor.review.navigation

import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review_problems.navigation.ReviewProblemsPath

sealed class ReviewDamagesPath {
    data class Gallery(val params: ReviewGalleryStartParams) : ReviewDamagesPath()
    data class Problem(val path: ReviewProblemsPath) : ReviewDamagesPath()
}
