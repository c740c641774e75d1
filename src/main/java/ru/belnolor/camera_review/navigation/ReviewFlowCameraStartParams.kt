/*
 * Carries the optional review category as a Serializable start argument.
 */
package ru.belnolor.camera_review.navigation

import java.io.Serializable

import ru.belnolor.review.domain.entity.ReviewCategory

data class ReviewFlowCameraStartParams(
    val category: ReviewCategory?
) : Serializable
