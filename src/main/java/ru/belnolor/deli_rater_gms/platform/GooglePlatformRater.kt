/*
 * Runs the Google Play in-app review in two asynchronous steps: it requests review info, then
 * launches the flow over the given activity with the same manager. onComplete is called only after
 * the launch task succeeds, and failures along the way are reported through onFailure.
 */
package ru.belnolor.deli_rater_gms.platform

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import ru.belnolor.deli_rater.platform.PlatformRater

class GooglePlatformRater : PlatformRater {

    override fun startRate(
        parent: Activity,
        onComplete: () -> Unit,
        onFailure: (Exception?) -> Unit
    ) {
        val manager = ReviewManagerFactory.create(parent)
        manager
            .requestReviewFlow()
            .addOnCompleteListener { task ->

                if (task.isSuccessful) {
                    // A null result is reported as a failure instead of being passed on to the
                    // launch step.
                    val reviewInfo = task.result
                    if (reviewInfo == null) {
                        onFailure(NullPointerException("ReviewInfo must not be null"))
                        return@addOnCompleteListener
                    }

                    // The activity may finish while the review info is being fetched, so no launch
                    // is made over a finishing activity and a failure is reported instead.
                    if (parent.isFinishing) {
                        // Activity was closed
                        onFailure(IllegalStateException("$parent was closed"))
                        return@addOnCompleteListener
                    }

                    // In the inner listeners, an unsuccessful launch is not reported by the
                    // complete listener; its exception reaches onFailure through the failure
                    // listener that follows.
                    manager
                        .launchReviewFlow(parent, reviewInfo)
                        .addOnCompleteListener {
                            // Flow for request rate finished
                            if (it.isSuccessful) onComplete()
                        }
                        .addOnFailureListener { exception ->
                            // Request review failed
                            onFailure(exception)
                        }
                } else {
                    // Prepare request review failed
                    val exception = task.exception
                    // A failure with an exception is reported by the failure listener below.
                    if (exception == null) onFailure(exception)
                }
            }
            .addOnFailureListener { exception ->
                // Prepare request review failed
                onFailure(exception)
            }
    }

    private companion object
}
