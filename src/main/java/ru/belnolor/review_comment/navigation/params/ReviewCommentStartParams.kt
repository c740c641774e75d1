package ru.belnolor.review_comment.navigation.params

import java.io.Serializable
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewProblem

/** The comment problem to write a comment to, and the comment already given to it, if any. */
data class ReviewCommentStartParams(
    val prevComment: ReviewComment?,
    val problem: ReviewProblem,
) : Serializable
