/*
 * Carries out account-deletion navigation on the given activity. accept sends each path to an app
 * restart, to finishing the activity, or to a story launch through the injected starter.
 */
package ru.belnolor.account_delete.navigation

import androidx.fragment.app.FragmentActivity
import ru.belnolor.stories.domain.presentation.StoriesCallbackData
import ru.belnolor.util.android.extensions.restartApp

internal class DeleteAccountRouterImpl(
    private val activity: FragmentActivity,
    private val storiesStarter: StoriesFromDeleteAccountStarter
) : DeleteAccountRouter {

    override fun accept(path: DeleteAccountPath) {
        when(path) {
            is DeleteAccountPath.RestartApp -> restartApp()
            is DeleteAccountPath.Exit -> exit()
            is DeleteAccountPath.ShowStory -> showStory(path)
        }
    }

    private fun restartApp() = activity.restartApp()

    /**
     * Closes only this activity.
     */
    private fun exit() = activity.finish()

    /**
     * Passes the path's optional failure callback into the stories callback data unchanged. Only
     * the story action's id goes to the starter.
     */
    private fun showStory(path: DeleteAccountPath.ShowStory) {
        val callbackData = StoriesCallbackData(
            onStoryFailedWhileRunning = path.onFailure
        )
        storiesStarter.startStory(activity, path.storyAction.id, callbackData)
    }
}
