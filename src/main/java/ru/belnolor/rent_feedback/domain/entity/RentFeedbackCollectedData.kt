package ru.belnolor.rent_feedback.domain.entity

import java.io.Serializable

data class RentFeedbackCollectedData(
    val checkedProblems: List<String>,
    val comments: List<Comment>
) : Serializable {

    data class Comment(val id: String, val message: String, val images: List<String>) : Serializable

    fun getAllImages(): List<String> = comments.flatMap { it.images }

    /**
     * Whitespace-only messages are dropped, so this list can be shorter than comments.
     */
    fun getNonBlankMessages(): List<String> = comments.map { it.message }.filter { it.isNotBlank() }

}
