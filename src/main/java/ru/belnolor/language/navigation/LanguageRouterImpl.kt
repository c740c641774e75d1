/*
 * Opens the language chooser screen from whichever started activity is on top, passing the start
 * params into the launch intent.
 */
package ru.belnolor.language.navigation

import androidx.fragment.app.FragmentActivity

import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.domain.navigation.LanguageRouter
import ru.belnolor.language.ui.LanguageChooserHostActivity
import ru.belnolor.util.android.domain.ActivityManager

internal class LanguageRouterImpl(
    private val activityManager: ActivityManager
) : LanguageRouter {

    override fun openLanguageChooser(params: LanguageChooserStartParams) {
        val topActivity = activityManager.topStartedActivity
        // Does nothing when no activity is started or the top one is not a FragmentActivity.
        val activity = (topActivity as? FragmentActivity) ?: return
        activity.startActivity(
            LanguageChooserHostActivity.createIntent(activity, params)
        )
    }
}
