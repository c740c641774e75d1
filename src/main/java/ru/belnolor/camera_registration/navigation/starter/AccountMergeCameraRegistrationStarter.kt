/*
 * Launches the account merge flow given only a Context, without parameters.
 */
package ru.belnolor.camera_registration.navigation.starter

import android.content.Context

interface AccountMergeCameraRegistrationStarter {
    fun start(context: Context)
}
