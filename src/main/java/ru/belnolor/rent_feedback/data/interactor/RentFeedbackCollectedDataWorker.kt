/*
 * Builds updated copies of RentFeedbackCollectedData as the user edits feedback: toggling a
 * checked problem id, and inserting or replacing a comment taken from HelpdeskCollectedData. Each
 * method builds new lists and returns a copy, so callers must keep the returned value.
 */
package ru.belnolor.rent_feedback.data.interactor

import ru.belnolor.helpdesk_api.domain.entity.HelpdeskCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData

class RentFeedbackCollectedDataWorker {

    /**
     * Adds the id if absent and removes it if present, so [a] toggled with b gives [a, b], and
     * toggling b again gives [a]. remove deletes only the first occurrence of a duplicated id.
     */
    fun toggleProblem(currentData: RentFeedbackCollectedData, problemId: String): RentFeedbackCollectedData {
        val checkedProblems = currentData.checkedProblems.toMutableList()
        if (checkedProblems.contains(problemId)) {
            checkedProblems.remove(problemId)
        } else {
            checkedProblems.add(problemId)
        }

        return currentData.copy(checkedProblems = checkedProblems)
    }

    fun upsertComment(
        currentData: RentFeedbackCollectedData,
        helpdeskCollectedData: HelpdeskCollectedData
    ): RentFeedbackCollectedData {
        val commentsList = currentData.comments
        // Comments are matched by id. If ids repeat, find decides the branch from the first match,
        // but map below replaces every comment with that id.
        val existingComment = commentsList.find { it.id == helpdeskCollectedData.id }

        val newComment = if (existingComment != null) {
            existingComment.copy(
                id = helpdeskCollectedData.id,
                message = helpdeskCollectedData.message,
                images = helpdeskCollectedData.images
            )
        } else {
            RentFeedbackCollectedData.Comment(
                id = helpdeskCollectedData.id,
                message = helpdeskCollectedData.message,
                images = helpdeskCollectedData.images
            )
        }
        val newCommentsList = if (existingComment != null) {
            commentsList.map { comment ->
                if (comment.id == helpdeskCollectedData.id) {
                    newComment
                } else {
                    comment
                }
            }
        } else {
            // A new id is appended after the existing comments. An existing id keeps its position.
            commentsList + newComment
        }
        return currentData.copy(comments = newCommentsList)
    }
}
