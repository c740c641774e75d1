/*
 * start takes a Context together with CameraRegistrationStartParams, and neither is nullable.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams

interface CameraFromRegistrationStarter {
    fun start(context: Context, params: CameraRegistrationStartParams)
}
