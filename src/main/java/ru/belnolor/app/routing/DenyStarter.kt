/*
 * Handles the deny route for the auth, registration, agreement, splash and camera registration
 * flows by sending the user to the registration screen.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.agreement.navigation.starter.DenyFromAgreementStarter
import ru.belnolor.authorization.navigation.starter.DenyFromAuthStarter
import ru.belnolor.camera_registration.navigation.starter.DenyFromCameraRegistrationStarter
import ru.belnolor.registration.navigation.starter.DenyFromRegistrationStarter
import ru.belnolor.registration.ui.RegistrationActivity
import ru.belnolor.splash.navigation.starter.DenyFromSplashStarter

import timber.log.Timber

class DenyStarter :
    DenyFromAuthStarter,
    DenyFromRegistrationStarter,
    DenyFromAgreementStarter,
    DenyFromSplashStarter,
    DenyFromCameraRegistrationStarter {

    override fun start(context: Context) {
        // A debug log marks each time a flow is routed here.
        Timber.d("run deny")
        // Every flow lands on the same registration screen, started through its companion helper
        // with no parameters.
        RegistrationActivity.Companion.start(context)
    }
}
