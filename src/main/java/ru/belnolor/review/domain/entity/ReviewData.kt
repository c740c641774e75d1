/*
 * The form is serializable, so it can travel in navigation params; skipping the upload is off
 * unless the server says so.
 */
package ru.belnolor.review.domain.entity

import java.io.Serializable

/** The review form the server gives for a rent stage. */
data class ReviewData(
    val isUploaded: Boolean,
    val sides: Sides,
    val categories: List<ReviewCategory>,
    val knownDamagesTitle: String,
    val knownDamages: List<ReviewKnownDamage>,
    val rootProblemType: String,
    val maxPhotos: Int,
    val isUploadSkippable: Boolean = false
) : Serializable {
    /**
     * One category per side; ReviewDamagesData takes this map's values as its categories.
     */
    data class Sides(
        val title: String,
        val categoriesBySide: Map<ReviewSide, ReviewCategory>
    ) : Serializable
}
