package ru.belnolor.settings.navigation.starter

import android.content.Context
import ru.belnolor.insurance.navigation.InsuranceStartParams

/**
 * Opens the insurance options from the settings.
 */
interface InsuranceFromSettingsStarter {
    fun start(context: Context, params: InsuranceStartParams)
}
