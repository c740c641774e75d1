/*
 * Opens B2B registration through a plain explicit intent to RegisterToB2bActivity. One object
 * serves both the main-screen and deeplink starter interfaces, so both land on the same screen.
 */
package ru.belnolor.app.routing

import android.content.Context
import android.content.Intent
import ru.belnolor.b2b.ui.RegisterToB2bActivity
import ru.belnolor.deeplink.navigation.starter.RegisterToB2bFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.RegisterToB2bFromMainStarter

class RegisterToB2bFromMainStarterImpl :
    RegisterToB2bFromMainStarter,
    RegisterToB2bFromDeeplinkStarter {

    override fun startRegisterToB2b(context: Context) {
        context.startActivity(Intent(context, RegisterToB2bActivity::class.java))
    }

}
