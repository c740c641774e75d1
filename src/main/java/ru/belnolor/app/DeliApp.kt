/*
 * Application class that applies the saved app language before other code runs and then starts
 * dependency injection. attachBaseContext installs the language configurator and wraps the base
 * context. The getApplicationContext, getResources and onConfigurationChanged overrides keep
 * returning localized contexts, resources and configuration after that. onCreate starts Koin with
 * the production environment and only then uses the injected properties.
 */
package ru.belnolor.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import org.koin.android.ext.android.inject
import ru.belnolor.app.di.DependenciesLoader
import ru.belnolor.app.di.ProdEnvironmentModule
import ru.belnolor.app.utils.AppLanguageConfiguratorImpl
import ru.belnolor.belnolor_core.domain.interactor.AppInitializer
import ru.belnolor.language.domain.interactor.AppLanguageConfigurator
import ru.belnolor.language_utility.localization.LanguagePreference
import ru.belnolor.language_utility.localization.LocalizationUtility
import ru.belnolor.util.android.domain.ActivityManager

class DeliApp : Application() {

    private val activityManager: ActivityManager by inject()
    private val appInitializer: AppInitializer by inject()

    /**
     * This is built by hand instead of injected, because attachBaseContext runs before onCreate
     * starts the dependency graph.
     */
    private val appLanguageConfigurator: AppLanguageConfigurator by lazy { AppLanguageConfiguratorImpl() }

    override fun attachBaseContext(base: Context) {
        LanguagePreference.setLanguageConfigurator(appLanguageConfigurator)
        LanguagePreference.setup(base)

        val localizationContext = LocalizationUtility.wrapContext(base)
        super.attachBaseContext(localizationContext)
    }

    override fun getApplicationContext(): Context {
        val context = super.getApplicationContext()
        return LocalizationUtility.wrapContext(context)
    }

    override fun getResources(): Resources {
        return LocalizationUtility.getLocalizedResources(this, super.getResources())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the localization again after the system configuration changes.
        LocalizationUtility.applyConfiguration(this, newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        DependenciesLoader.start(this, ProdEnvironmentModule)

        /* Do not apply dark mode changes */
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // The injected properties resolve here for the first time, so this must come after
        // DependenciesLoader.start.
        activityManager.register()

        // Skips initialize when the initializer already reports itself as initialized.
        if (!appInitializer.isInitialized()) {
            appInitializer.initialize()
        }
    }
}
