/*
 * Opens the problems review screen by starting the intent that ReviewProblemsActivity.newIntent
 * builds from the given context.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.review_problems.ui.ReviewProblemsActivity

class ProblemsStarterImpl : ProblemsStarter {

    override fun startProblems(context: Context) {
        context.startActivity(ReviewProblemsActivity.newIntent(context))
    }

}
