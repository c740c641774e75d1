package ru.belnolor.review.domain.entity

import ru.belnolor.common.domain.entity.Photo

/** What the user collected during the review of the rent [rentId]. */
data class ReviewCollectedData(
    val rentId: String,
    val checkDamages: List<ReviewCheckDamage>,
    val newDamages: List<ReviewNewDamage>,
    val comments: List<ReviewComment>
) {
    val items: List<Any> get() = checkDamages + comments + newDamages

    /** Every checkbox and comment is already sent. */
    val isSubmitted: Boolean
        get() = checkDamages.all { it.uploaded } && comments.all { it.uploaded }

    val isDamagesUploadInProgress: Boolean
        get() = newDamages.any { it.photo.status is Photo.Status.Pending || it.photo.status is Photo.Status.Uploading }

    val isDamagesUploadFailed: Boolean
        get() = newDamages.any { it.photo.status is Photo.Status.Error }

    val suggestionsCount: Int
        get() = checkDamages.count { it.isFromSuggestions } + comments.count { it.isFromSuggestions }
}
