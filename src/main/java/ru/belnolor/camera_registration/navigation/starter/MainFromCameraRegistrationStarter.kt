package ru.belnolor.camera_registration.navigation.starter

import android.content.Context
import ru.belnolor.main.navigation.MainStartParams

/**
 * Launches the main flow from a Context, passing the given MainStartParams along.
 */
interface MainFromCameraRegistrationStarter {
    fun start(context: Context, params: MainStartParams)
}
