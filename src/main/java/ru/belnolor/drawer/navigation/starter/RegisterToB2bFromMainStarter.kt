/*
 * Contract for opening B2B registration from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface RegisterToB2bFromMainStarter {
    fun startRegisterToB2b(context: Context)
}
