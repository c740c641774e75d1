/*
 * Every destination the review flow can request: four argument-free singletons (close app, exit,
 * up, system camera) and six data classes carrying start params, a nested path or a stories feed.
 * Data classes compare by value, so two paths with equal params are equal.
 */
package ru.belnolor.review.navigation

import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.kyc.navigation.KycStartParams
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review_problems.navigation.ReviewProblemsPath

sealed class ReviewPath {

    object CloseApp
        : ReviewPath()

    object Exit
        : ReviewPath()

    object Up
        : ReviewPath()

    object SystemCamera
        : ReviewPath()

    data class Gallery(val params: ReviewGalleryStartParams)
        : ReviewPath()

    data class Liveness(val params: KycStartParams)
        : ReviewPath()

    data class Damages(val params: ReviewDamagesStartParams)
        : ReviewPath()

    /**
     * Wraps a problems-flow path, as the Problem cases of the damages and gallery paths do.
     */
    data class Problem(val path: ReviewProblemsPath)
        : ReviewPath()

    data class GalleryPreviews(val params: GalleryStartParams)
        : ReviewPath()

    data class InAppStories(val feed: String, val showAddToFavorite: Boolean)
        : ReviewPath()
}
