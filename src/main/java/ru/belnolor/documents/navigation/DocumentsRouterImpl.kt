/*
 * Carries out documents navigation on the hosting activity: Up pops the fragment back stack, or
 * finishes the activity when that stack is empty; AppRestart calls restartApp.
 */
package ru.belnolor.documents.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely
import ru.belnolor.util.android.extensions.restartApp

class DocumentsRouterImpl(private val activity: FragmentActivity) : DocumentsRouter {
    /**
     * Read from the activity on every access rather than stored once.
     */
    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    override fun accept(path: DocumentsPath) {
        when (path) {
            is DocumentsPath.Up -> {
                if (fragmentManager.hasBackStack()) fragmentManager.popBackStackSafely()
                else activity.finish()
            }
            is DocumentsPath.AppRestart -> {
                activity.restartApp()
            }
        }
    }
}
