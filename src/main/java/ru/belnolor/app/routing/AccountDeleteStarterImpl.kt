/*
 * Opens the account deletion screen by launching the intent that its activity builds.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.account_delete.ui.DeleteAccountActivity

class AccountDeleteStarterImpl : AccountDeleteStarter {

    override fun start(context: Context) {
        context.startActivity(DeleteAccountActivity.createIntent(context))
    }
}
