/*
 * Lets the cars, deeplink and settings flows open email confirmation through a single class that
 * launches the confirmation activity.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.cars.navigation.starter.EmailConfirmationFromCarsStarter
import ru.belnolor.deeplink.navigation.starter.EmailConfirmationFromDeeplinkStarter
import ru.belnolor.email_confirmation.ui.EmailConfirmationActivity
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.settings.navigation.builder.EmailConfirmationFromSettingsStarter

class EmailConfirmationStarter :
    EmailConfirmationFromCarsStarter,
    EmailConfirmationFromDeeplinkStarter,
    EmailConfirmationFromSettingsStarter {

    /**
     * The params object goes straight into the intent, so every calling flow starts the screen the
     * same way.
     */
    override fun start(context: Context, params: EmailConfirmationStartParams) {
        context.startActivity(EmailConfirmationActivity.createIntent(context, params))
    }
}
