/*
 * Lets the cars screens start email confirmation from a Context, with its start parameters.
 */
package ru.belnolor.cars.navigation.starter

import android.content.Context
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams

interface EmailConfirmationFromCarsStarter {
    fun start(context: Context, params: EmailConfirmationStartParams)
}
