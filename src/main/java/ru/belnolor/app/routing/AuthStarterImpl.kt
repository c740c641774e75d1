/*
 * Opens the authorization screen through the activity's own start helper and passes the start
 * params along.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.authorization.ui.AuthorizationActivity
import ru.belnolor.authorization_api.navigation.AuthStartParams

class AuthStarterImpl : AuthStarter {

    override fun start(context: Context, startParams: AuthStartParams) {
        AuthorizationActivity.start(context, startParams)
    }
}
