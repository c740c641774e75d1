package ru.belnolor.settings.navigation.builder

import android.content.Context
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams

/**
 * Opens the e-mail confirmation from the settings.
 */
interface EmailConfirmationFromSettingsStarter {
    fun start(context: Context, params: EmailConfirmationStartParams)
}
