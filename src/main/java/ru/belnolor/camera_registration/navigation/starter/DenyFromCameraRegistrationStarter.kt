package ru.belnolor.camera_registration.navigation.starter

import android.content.Context

/**
 * Launches the deny flow given only a Context, without parameters.
 */
interface DenyFromCameraRegistrationStarter {
    fun start(context: Context)
}
