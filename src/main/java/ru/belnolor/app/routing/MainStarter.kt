/*
 * Brings the main screen forward for the auth, registration, deeplink, agreement, splash, merge
 * account and camera registration flows. Callers supply either start params or a data Uri, and
 * both public methods go through one private helper that applies the same intent flags.
 */
package ru.belnolor.app.routing

import android.content.Context
import android.content.Intent
import android.net.Uri

import ru.belnolor.account_merge.navigation.starter.MainFromMergeAccountStarter
import ru.belnolor.agreement.navigation.starter.MainFromAgreementStarter
import ru.belnolor.authorization.navigation.starter.MainFromAuthStarter
import ru.belnolor.camera_registration.navigation.starter.MainFromCameraRegistrationStarter
import ru.belnolor.deeplink.navigation.starter.MainFromDeeplinkStarter
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.registration.navigation.starter.MainFromRegistrationStarter
import ru.belnolor.splash.navigation.starter.MainFromSplashStarter

class MainStarter :
    MainFromAuthStarter,
    MainFromRegistrationStarter,
    MainFromDeeplinkStarter,
    MainFromAgreementStarter,
    MainFromSplashStarter,
    MainFromMergeAccountStarter,
    MainFromCameraRegistrationStarter {

    /**
     * The defaults let each caller supply only one of params and data; startWithData passes null
     * params to createIntent.
     */
    private fun startMain(context: Context, params: MainStartParams? = null, data: Uri? = null) {
        // CLEAR_TOP together with SINGLE_TOP reuses an existing main activity and removes the
        // screens above it, so the intent goes to that instance instead of creating a new one.
        context.startActivity(
            MainActivity.createIntent(context, params)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .apply {
                    // The Uri is set only when given, so a params-only start keeps whatever data
                    // createIntent put in the intent.
                    data?.let(::setData)
                }
        )
    }

    override fun start(context: Context, params: MainStartParams) {
        startMain(context, params = params)
    }

    override fun startWithData(context: Context, data: Uri) {
        startMain(context, data = data)
    }
}
