/*
 * Turns each splash destination into a screen launch or an external link, running every branch
 * with the host activity's context as receiver. The when over the sealed path covers every
 * subtype, so adding a destination means adding a branch here. Auth, deny, registration and
 * account-merge launches are followed by a host notification; the main and market branches are
 * not.
 */
package ru.belnolor.splash.navigation

import ru.belnolor.authorization_api.navigation.AuthStartParams
import ru.belnolor.belnolor_core.ui.AppHostActivity
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.splash.navigation.starter.AccountMergeFromSplashStarter
import ru.belnolor.splash.navigation.starter.AuthFromSplashStarter
import ru.belnolor.splash.navigation.starter.DenyFromSplashStarter
import ru.belnolor.splash.navigation.starter.MainFromSplashStarter
import ru.belnolor.splash.navigation.starter.RegistrationFromSplashStarter
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.openPlayStore

class SplashRouterImpl(
    private val activity: AppHostActivity,
    private val mainStarter: MainFromSplashStarter,
    private val authStarter: AuthFromSplashStarter,
    private val denyStarter: DenyFromSplashStarter,
    private val registrationStarter: RegistrationFromSplashStarter,
    private val accountMergeStarter: AccountMergeFromSplashStarter
) : SplashRouter {

    /**
     * A getter, not a stored value, so the context is read from the host on each access rather
     * than captured at construction.
     */
    private val activityContext get() = activity.getActivityContext()

    override fun accept(path: SplashPath): Unit = with(activityContext) {
        when (path) {
            is SplashPath.Auth -> {
                authStarter.start(
                    this, AuthStartParams(
                        startDestination = AuthStartParams.Destination.Onboarding
                    )
                )
                activity.notifyHost()
            }
            is SplashPath.Deny -> {
                denyStarter.start(this)
                activity.notifyHost()
            }
            is SplashPath.Registration -> {
                registrationStarter.startRegistration(this)
                activity.notifyHost()
            }
            is SplashPath.Main -> {
                mainStarter.start(this, MainStartParams(destination = MainDestination.Map))
            }
            is SplashPath.OpenAppInMarket -> {
                // A null or empty url falls back to the store page; any other url is smart-cast to
                // non-null and opened as a link.
                if (path.url.isNullOrEmpty()) {
                    openPlayStore()
                } else {
                    openLink(path.url)
                }
            }
            is SplashPath.AccountMergeDuplicates -> {
                // Passes activityContext, which reads the host context again, instead of the with
                // receiver the other branches use.
                accountMergeStarter.start(activityContext)
                activity.notifyHost()
            }
        }
    }
}
