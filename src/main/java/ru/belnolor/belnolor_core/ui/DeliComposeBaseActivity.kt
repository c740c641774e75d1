/*
 * Compose-side base activity that mirrors DeliBaseActivity's localized contexts and window setup.
 * It also ties a list of Koin modules to the activity's life. The modules are loaded in onCreate
 * before super.onCreate runs, so their definitions are registered from the start of creation. They
 * are unloaded in onDestroy after super.onDestroy has finished.
 */
package ru.belnolor.belnolor_core.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import org.koin.core.module.Module
import ru.belnolor.core.di.loadModules
import ru.belnolor.core.di.unloadModules
import ru.belnolor.belnolor_core.R
import ru.belnolor.language_utility.localization.LocalizationActivityManager
import ru.belnolor.util.android.domain.OsVersion
import ru.belnolor.util.android.extensions.setLightNavigationBars
import ru.belnolor.util.android.extensions.setLightStatusBars

abstract class DeliComposeBaseActivity : ComponentActivity() {

    /**
     * Empty by default, so loadModules and unloadModules get an empty list; subclasses override it
     * to scope modules to this activity. onCreate and onDestroy each read the property, and each
     * read gets whatever the override returns at that moment.
     */
    protected open val modules: List<Module> = emptyList()

    override fun attachBaseContext(newBase: Context?) {
        // The localized wrapper becomes the base context before any resource lookups happen.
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
        installSplashScreen()
        // Loading before super.onCreate makes the definitions available to anything that resolves
        // them during creation.
        loadModules(modules)
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setLightNavigationBars(true)
        setLightStatusBars(true)

        with(window) {
            // Setting the contrast flags needs API 29, which is why they sit behind this check.
            if (OsVersion.isAtLeastQ) {
                isNavigationBarContrastEnforced = false
                isStatusBarContrastEnforced = false
            }

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = ContextCompat.getColor(context, R.color.navigation_bar)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloading comes after super.onDestroy, so teardown in the parent can still resolve the
        // module definitions.
        unloadModules(modules)
    }
}
