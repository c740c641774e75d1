/*
 * Turns each QuizPath into a fragment and puts it into the host activity's container, or finishes
 * the activity for Finish. The activity and the container id both come from providers called at
 * each navigation, so neither is held between calls.
 */
package ru.belnolor.quiz.navigation

import androidx.fragment.app.FragmentActivity
import ru.belnolor.core.navigation.Router
import ru.belnolor.quiz.ui.description.QuizDescriptionFragment
import ru.belnolor.quiz.ui.dialogs.QuizDialogFragment
import ru.belnolor.quiz.ui.form_task.QuizFormTaskFragment
import ru.belnolor.quiz.ui.number_task.QuizNumberTaskFragment
import ru.belnolor.util.android.extensions.replaceFragment

internal class QuizRouter(
    private val activityProvider: () -> FragmentActivity,
    private val containerIdProvider: () -> Int,
) : Router<QuizPath> {

    override fun accept(path: QuizPath) {
        val activity = activityProvider()
        // The when is exhaustive over the sealed QuizPath, so a new path type does not compile
        // until it is handled here.
        val fragment = when (path) {
            is QuizPath.QuizDialog -> QuizDialogFragment.newInstance(path.params)
            is QuizPath.QuizDescription -> QuizDescriptionFragment.newInstance(path.params)
            is QuizPath.QuizNumberTask -> QuizNumberTaskFragment.newInstance(path.params)
            is QuizPath.QuizFormTask -> QuizFormTaskFragment.newInstance(path.params)
            // Returning here skips the replacement below, since Finish has no fragment to show.
            QuizPath.Finish -> return activity.finish()
        }
        // The container id is fetched only now, after the fragment is built.
        activity.supportFragmentManager.replaceFragment(containerIdProvider(), fragment)
    }
}
