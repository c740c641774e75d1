/*
 * startRegistration takes only a Context and carries no parameters.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context

interface RegistrationReStarter {
    fun startRegistration(context: Context)
}
