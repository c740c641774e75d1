package ru.belnolor.common.domain.entity

/**
 * A reason offered in a feedback form: a plain check or one that asks for a comment.
 */
sealed class FeedbackProblem {
    abstract val id: String

    data class Check(override val id: String, val title: String) : FeedbackProblem()

    data class Comment(
        override val id: String,
        val titleWithoutComment: String,
        val titleWithComment: String,
        val commentSection: CommentSection,
    ) : FeedbackProblem()

    data class CommentSection(val title: String, val hint: String, val maxPhotosCount: Int)
}
