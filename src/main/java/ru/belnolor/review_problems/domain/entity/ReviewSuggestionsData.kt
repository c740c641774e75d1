package ru.belnolor.review_problems.domain.entity

import ru.belnolor.review.domain.entity.ReviewProblem

/** The problems the user may report, and the comment problem typed text is saved under. */
data class ReviewSuggestionsData(
    val title: String,
    val allowSearch: Boolean,
    val comment: ReviewProblem,
    val items: List<ReviewProblem>,
)
