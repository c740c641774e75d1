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

    /** Something was collected and every checkbox, comment and damage photo is already sent. */
    val isSubmitted: Boolean
        get() = items.isNotEmpty() && checkDamages.all { it.uploaded } && comments.all { it.uploaded } &&
            newDamages.all { it.photo.sent }

    val isDamagesUploadInProgress: Boolean
        get() = newDamages.any { it.photo.status is Photo.Status.Pending || it.photo.status is Photo.Status.Uploading }

    val isDamagesUploadFailed: Boolean
        get() = newDamages.any { it.photo.status is Photo.Status.Error }

    val suggestionsCount: Int
        get() = checkDamages.count { it.isFromSuggestions } + comments.count { it.isFromSuggestions }

    /** Each problem the user gave something to, once: checkbox, comment or damage photos. */
    val selectedProblems: List<ReviewProblem>
        get() = checkDamages.map { ReviewProblem(it.problemId, it.title, ReviewProblem.Type.Checkbox, isFromSuggestions = it.isFromSuggestions) } +
            comments.map { ReviewProblem(it.problemId, it.title, ReviewProblem.Type.Comment, isFromSuggestions = it.isFromSuggestions) } +
            newDamages.distinctBy { it.id }.map { ReviewProblem(it.id, it.title, ReviewProblem.Type.Photo, isFromSuggestions = it.isFromSuggestions) }

    fun hasProblem(problemId: String): Boolean = selectedProblems.any { it.id == problemId }
}
