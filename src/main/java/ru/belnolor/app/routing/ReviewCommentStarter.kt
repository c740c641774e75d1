/*
 * Opens the problem comment screen for the problem report. Implementors supply startReviewComment,
 * and the inherited start forwards to it with the params unchanged.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams
import ru.belnolor.review_problems.navigation.starter.ReviewCommentFromProblemsStarter

/** Opens the comment to a problem from the problem report. */
interface ReviewCommentStarter : ReviewCommentFromProblemsStarter {

    fun startReviewComment(context: Context, params: ReviewCommentStartParams)

    override fun start(context: Context, params: ReviewCommentStartParams) = startReviewComment(context, params)
}
