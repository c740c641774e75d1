/*
 * Builds the path that opens the helpdesk write screen in collect mode for one commented problem,
 * prefilling any answer given earlier.
 */
package ru.belnolor.rent_feedback.navigation

import ru.belnolor.common.domain.entity.FeedbackProblem
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData

internal class NavigationMapper {

    fun mapToHelpdeskWrite(
        data: FeedbackProblem.Comment,
        collectedData: RentFeedbackCollectedData
    ): RentFeedbackPath.HelpdeskWrite {
        val problem = data.commentSection
        // Matches by problem id; if no comment was collected yet, the message starts as an empty
        // string and the image list as empty, so the screen opens blank.
        val currentCollectedComment = collectedData.comments.find { it.id == data.id }

        return RentFeedbackPath.HelpdeskWrite(
            HelpdeskWriteStartParams(
                HelpdeskWriteStartParams.Flow.Collect(
                    data.id,
                    problem.title,
                    problem.hint,
                    problem.maxPhotosCount,
                    currentCollectedComment?.message ?: "",
                    currentCollectedComment?.images ?: emptyList()
                )

            )
        )
    }
}
