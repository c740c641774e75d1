/*
 * Hands off from sign-in to registration, using the given Context.
 */
package ru.belnolor.authorization.navigation.starter

import android.content.Context

interface RegistrationFromAuthStarter {
    fun startRegistration(context: Context)
}
