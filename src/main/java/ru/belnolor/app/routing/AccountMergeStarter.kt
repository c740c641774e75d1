/*
 * One class serves as the account-merge launcher for the splash, auth, registration, agreement and
 * camera registration flows, each of which declares its own starter interface.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.account_merge.ui.MergeAccountActivity
import ru.belnolor.agreement.navigation.starter.AccountMergeFromAgreementStarter
import ru.belnolor.authorization.navigation.starter.AccountMergeFromAuthStarter
import ru.belnolor.camera_registration.navigation.starter.AccountMergeCameraRegistrationStarter
import ru.belnolor.registration.navigation.starter.AccountMergeFromRegistrationStarter
import ru.belnolor.splash.navigation.starter.AccountMergeFromSplashStarter

class AccountMergeStarter :
    AccountMergeFromSplashStarter,
    AccountMergeFromAuthStarter,
    AccountMergeFromRegistrationStarter,
    AccountMergeFromAgreementStarter,
    AccountMergeCameraRegistrationStarter {

    /**
     * All five interfaces share this single start method, so every entry point opens the same
     * merge screen with no parameters.
     */
    override fun start(context: Context) {
        context.startActivity(MergeAccountActivity.createIntent(context))
    }
}
