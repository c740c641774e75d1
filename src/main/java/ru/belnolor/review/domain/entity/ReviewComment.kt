package ru.belnolor.review.domain.entity

import java.io.Serializable

/** A comment to a problem; uploaded once it was sent to the server. */
data class ReviewComment(
    val problemId: String,
    val title: String,
    val isFromSuggestions: Boolean,
    val order: Long,
    val uploaded: Boolean,
    val data: String,
    val method: Method
) : Serializable {
    val id: String get() = problemId

    /** How the comment was given: typed in or selected. */
    sealed class Method : Serializable {
        object Type : Method()
        object Select : Method()
    }
}
