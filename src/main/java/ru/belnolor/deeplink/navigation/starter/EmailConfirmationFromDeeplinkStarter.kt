/*
 * Starts email confirmation from the caller's context with the start params a deeplink supplies.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams

interface EmailConfirmationFromDeeplinkStarter {
    fun start(callerContext: Context, startParams: EmailConfirmationStartParams)
}
