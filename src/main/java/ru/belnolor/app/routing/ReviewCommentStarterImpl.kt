/*
 * Opens the review comment screen by starting the intent that ReviewCommentActivity.newIntent
 * builds from the context and the given params.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams
import ru.belnolor.review_comment.ui.ReviewCommentActivity

class ReviewCommentStarterImpl : ReviewCommentStarter {

    override fun startReviewComment(context: Context, params: ReviewCommentStartParams) {
        context.startActivity(ReviewCommentActivity.newIntent(context, params))
    }

}
