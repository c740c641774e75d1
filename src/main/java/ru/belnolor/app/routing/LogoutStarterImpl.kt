/*
 * Opens the logout screen with no visible transition.
 */
package ru.belnolor.app.routing

import android.content.Context

import androidx.core.app.ActivityOptionsCompat

import ru.belnolor.logout.ui.LogoutActivity

class LogoutStarterImpl : LogoutStarter {

    override fun start(context: Context) {
        // Passing 0 as both the enter and exit animation resources to makeCustomAnimation turns
        // the transition animation off.
        context.startActivity(
            LogoutActivity.Companion.createIntent(context),
            ActivityOptionsCompat.makeCustomAnimation(context, 0, 0).toBundle()
        )
    }
}
