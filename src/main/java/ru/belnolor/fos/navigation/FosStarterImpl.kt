/*
 * Launches the host activity with the requested start type, using the top created activity as the
 * launch context.
 */
package ru.belnolor.fos.navigation

import ru.belnolor.fos.FosHostActivity
import ru.belnolor.fos_api.navigation.FosStartType
import ru.belnolor.fos_api.navigation.FosStarter
import ru.belnolor.util.android.domain.ActivityManager

class FosStarterImpl(
    private val activityManager: ActivityManager,
) : FosStarter {

    override fun start(startType: FosStartType) {
        // With no created activity available, start does nothing.
        val activity = activityManager.topCreatedActivity ?: return
        activity.startActivity(
            FosHostActivity.createIntent(activity, startType),
        )
    }
}
