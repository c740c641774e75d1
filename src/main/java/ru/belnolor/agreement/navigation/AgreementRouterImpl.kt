/*
 * Turns an `AgreementPath` into a screen launch from the held activity. Each case calls its
 * matching starter. Every case except account merge then closes the agreement activity.
 */
package ru.belnolor.agreement.navigation

import android.app.Activity
import ru.belnolor.agreement.navigation.starter.AccountMergeFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.DenyFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.MainFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.RegistrationFromAgreementStarter
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams

class AgreementRouterImpl(
    private val activity: Activity,
    private val registrationStarter: RegistrationFromAgreementStarter,
    private val mainStarter: MainFromAgreementStarter,
    private val denyStarter: DenyFromAgreementStarter,
    private val accountMergeFromAgreementStarter: AccountMergeFromAgreementStarter
) : AgreementRouter {

    override fun accept(path: AgreementPath) {
        // Because `AgreementPath` is sealed, this `when` is exhaustive. Adding a new path will not
        // compile until it is handled here.
        when (path) {
            is AgreementPath.RegistrationPage -> {
                registrationStarter.startRegistration(activity)
                // Finishing after the start removes the agreement screen from the back stack, so
                // Back from registration does not return here.
                activity.finish()
            }
            is AgreementPath.Main -> {
                // Main always opens on the `Map` destination.
                mainStarter.start(activity, MainStartParams(MainDestination.Map))
                activity.finish()
            }
            is AgreementPath.Deny -> {
                denyStarter.start(activity)
                activity.finish()
            }
            // No `finish()` call here, so the agreement activity stays underneath the
            // account-merge screen.
            AgreementPath.AccountMergeDuplicates -> {
                accountMergeFromAgreementStarter.start(activity)
            }
        }
    }
}
