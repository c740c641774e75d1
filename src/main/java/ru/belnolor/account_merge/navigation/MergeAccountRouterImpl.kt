/*
 * Turns a MergeAccountPath into leaving the merge screen. accept starts the matching next screen
 * through one of the two starters, using the held activity as the context, and then finishes that
 * activity. The when covers both objects of the sealed class, so every accepted path ends the
 * screen.
 */
package ru.belnolor.account_merge.navigation

import androidx.fragment.app.FragmentActivity
import ru.belnolor.account_merge.navigation.starter.AuthFromMergeAccountStarter
import ru.belnolor.account_merge.navigation.starter.MainFromMergeAccountStarter
import ru.belnolor.authorization_api.navigation.AuthStartParams
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams

/**
 * Both paths leave the merge screen for good, so it finishes after starting the next one.
 */
internal class MergeAccountRouterImpl(
    private val activity: FragmentActivity,
    private val authFromMergeAccountStarter: AuthFromMergeAccountStarter,
    private val mainFromMergeAccountStarter: MainFromMergeAccountStarter,
) : MergeAccountRouter {

    override fun accept(path: MergeAccountPath) {
        when (path) {
            // After a merge, the main screen opens on its Map destination.
            MergeAccountPath.Main -> mainFromMergeAccountStarter.start(activity, MainStartParams(MainDestination.Map))
            // Sign-in starts again at the Phone destination, which is given null.
            MergeAccountPath.Auth -> authFromMergeAccountStarter.start(activity, AuthStartParams(AuthStartParams.Destination.Phone(null)))
        }
        // This runs after either branch, so the merge activity is finished whichever screen was
        // started.
        activity.finish()
    }
}
