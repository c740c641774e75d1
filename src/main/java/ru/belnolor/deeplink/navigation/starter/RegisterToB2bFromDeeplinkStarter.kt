/*
 * Starts the register-to-B2b flow from a context for a deeplink.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface RegisterToB2bFromDeeplinkStarter {
    fun startRegisterToB2b(context: Context)
}
