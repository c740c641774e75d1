/*
 * Serializable answers gathered in the rent feedback form; the derived lists are recomputed from
 * comments on every access.
 */
package ru.belnolor.rent_feedback.domain.entity

import java.io.Serializable

data class RentFeedbackCollectedData(
    val checkedProblems: List<String>,
    val comments: List<Comment>
) : Serializable {

    data class Comment(val id: String, val message: String, val images: List<String>) : Serializable

    val allImages: List<String> get() = comments.flatMap { it.images }

    /**
     * Blank or whitespace-only messages are dropped, so a form with only empty comments yields an
     * empty list.
     */
    val nonBlankMessages: List<String> get() = comments.map { it.message }.filter { it.isNotBlank() }

}
