/*
 * Base for the layout-based activities: it routes every Context and Resources lookup through
 * LocalizationActivityManager and sets up an edge-to-edge window. The context overrides mean that
 * callers of getBaseContext, getApplicationContext and getResources get the wrapped objects rather
 * than the platform's own. onCreate installs the splash screen, runs the parent setup, and then
 * configures the system bars.
 */
package ru.belnolor.belnolor_core.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import ru.belnolor.core.BaseActivity
import ru.belnolor.belnolor_core.R
import ru.belnolor.language_utility.localization.LocalizationActivityManager
import ru.belnolor.util.android.domain.OsVersion
import ru.belnolor.util.android.extensions.setLightNavigationBars
import ru.belnolor.util.android.extensions.setLightStatusBars

abstract class DeliBaseActivity(private val layoutResId: Int) : BaseActivity(layoutResId) {

    /**
     * Wrapping at attach time makes the localized context the activity's base before anything
     * reads resources from it.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocalizationActivityManager.wrapContext(newBase))
    }

    override fun getApplicationContext(): Context {
        return LocalizationActivityManager.wrapContext(super.getApplicationContext())
    }

    override fun getBaseContext(): Context {
        return LocalizationActivityManager.wrapContext(super.getBaseContext())
    }

    override fun getResources(): Resources {
        return LocalizationActivityManager.wrapResources(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash-screen API requires installSplashScreen to run before
        // super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Content then draws behind the status and navigation bars, so layouts must handle the
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setLightNavigationBars(true)
        setLightStatusBars(true)

        with(window) {
            // The contrast-enforced flags exist only from API 29, so the guard keeps older devices
            // from touching them.
            if (OsVersion.isAtLeastQ) {
                isNavigationBarContrastEnforced = false
                isStatusBarContrastEnforced = false
            }

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = ContextCompat.getColor(context, R.color.navigation_bar)
        }
    }
}
