/*
 * Routes review-problem paths to their screen starters, launching each one on the activity that
 * the activity manager reports as the top created one.
 */
package ru.belnolor.review_problems.navigation

import android.content.Context
import ru.belnolor.review_problems.navigation.starter.ReviewCameraFromProblemsStarter
import ru.belnolor.review_problems.navigation.starter.ReviewCommentFromProblemsStarter
import ru.belnolor.review_problems.navigation.starter.WebViewerFromProblemsStarter
import ru.belnolor.util.android.domain.ActivityManager

class ReviewProblemsRouterImpl(
    private val activityManager: ActivityManager,
    private val cameraStarter: ReviewCameraFromProblemsStarter,
    private val commentStarter: ReviewCommentFromProblemsStarter,
    private val webViewerStarter: WebViewerFromProblemsStarter
) : ReviewProblemsRouter {

    /**
     * Read fresh on every access, so each navigation uses whichever activity is on top at that
     * moment.
     */
    private val context: Context?
        get() = activityManager.getTopCreatedActivity()


    /**
     * If no activity is available, the context is null and the request is dropped without starting
     * anything.
     */
    override fun navigate(path: ReviewProblemsPath) {
        when (path) {
            is ReviewProblemsPath.Camera -> context?.let { context ->
                cameraStarter.start(context, path.params)
            }
            is ReviewProblemsPath.Comment -> context?.let { context ->
                commentStarter.start(context, path.params)
            }
            is ReviewProblemsPath.Url -> context?.let { context ->
                webViewerStarter.start(context, path.params)
            }
        }
    }
}
