/*
 * Host activity for the email confirmation flow: createIntent packs EmailConfirmationStartParams
 * into the Intent, and onCreate reads them back and places an EmailConfirmationFragment built from
 * them.
 */
package ru.belnolor.email_confirmation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.email_confirmation.R
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.util.android.extensions.replaceFragment

internal class EmailConfirmationActivity : DeliHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is built from the params that createIntent attached with putParams.
        withParams<EmailConfirmationStartParams> { params ->
            supportFragmentManager.replaceFragment(
                R.id.a,
                EmailConfirmationFragment.newInstance(params)
            )
        }
    }

    companion object {
        /**
         * Start this activity through this intent so that onCreate can find the params it expects.
         */
        fun createIntent(
            context: Context,
            params: EmailConfirmationStartParams
        ): Intent = Intent(context, EmailConfirmationActivity::class.java).putParams(params)
    }
}
