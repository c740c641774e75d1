/*
 * Gives four starter interfaces (auth, registration restart, agreement and splash) one shared
 * implementation. It delegates to RegistrationActivity.start, so every entry point opens
 * registration the same way, without params.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.agreement.navigation.starter.RegistrationFromAgreementStarter
import ru.belnolor.authorization.navigation.starter.RegistrationFromAuthStarter
import ru.belnolor.registration.navigation.starter.RegistrationReStarter
import ru.belnolor.registration.ui.RegistrationActivity
import ru.belnolor.splash.navigation.starter.RegistrationFromSplashStarter

class RegistrationStarter : RegistrationFromAuthStarter,
    RegistrationReStarter,
    RegistrationFromAgreementStarter,
    RegistrationFromSplashStarter {

    override fun startRegistration(context: Context) {
        RegistrationActivity.start(context)
    }

}
