package ru.belnolor.review_problems.navigation.starter

import android.content.Context
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams

/** Opens the comment screen for a reported comment problem. */
interface ReviewCommentFromProblemsStarter {
    fun start(context: Context, params: ReviewCommentStartParams)
}
