/*
 * Resets the app to its root by first erasing stored app data and then restarting from the topmost
 * created activity.
 */
package ru.belnolor.app.routing

import ru.belnolor.logout.data.interactor.AppDataEraser
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.restartApp

class AppRootStarterImpl(
    private val activityManager: ActivityManager,
    private val appDataEraser: AppDataEraser
) : AppRootStarter {

    override fun run() {
        appDataEraser.erase()
        // When no activity is created, the safe call skips the restart and the data stays erased.
        activityManager.topCreatedActivity?.restartApp()
    }
}
