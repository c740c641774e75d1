/*
 * Turns each `AuthPath` into a screen change for a single `FragmentActivity`. Onboarding, phone,
 * SMS code and country selection swap fragments inside `containerId`. Registration, main and deny
 * open another flow through a starter and then finish this activity. Web content, stories and
 * account merge open on top and leave the activity running. `Up` pops the fragment back stack, or
 * finishes the activity when the stack is empty.
 */
package ru.belnolor.authorization.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.authorization.navigation.params.PhoneInputStartParams
import ru.belnolor.authorization.navigation.starter.AccountMergeFromAuthStarter
import ru.belnolor.authorization.navigation.starter.DenyFromAuthStarter
import ru.belnolor.authorization.navigation.starter.MainFromAuthStarter
import ru.belnolor.authorization.navigation.starter.RegistrationFromAuthStarter
import ru.belnolor.authorization.navigation.starter.StoriesFromAuthStarter
import ru.belnolor.authorization.ui.code.SmsCodeInputFragment
import ru.belnolor.authorization.ui.country.CountrySelectionFragment
import ru.belnolor.authorization.ui.onboarding.OnboardingFragment
import ru.belnolor.authorization.ui.phone.PhoneInputFragment
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely
import ru.belnolor.util.android.extensions.removeFragmentById
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.web_viewer.ui.DeliWebViewActivity

internal class AuthorizationRouterImpl(
    private val activity: FragmentActivity,
    @IdRes
    private val containerId: Int,
    private val registrationStarter: RegistrationFromAuthStarter,
    private val mainStarter: MainFromAuthStarter,
    private val denyStarter: DenyFromAuthStarter,
    private val storiesStarter: StoriesFromAuthStarter,
    private val accountMergeStarter: AccountMergeFromAuthStarter,
) : AuthorizationRouter {

    /**
     * This is read from the activity on every access rather than cached.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun accept(path: AuthPath) {
        when (path) {
            is AuthPath.Onboarding -> showOnboarding()
            is AuthPath.Phone -> showPhoneInput(path)
            is AuthPath.SmsCode -> showSmsCodeInput()
            is AuthPath.Registration -> {
                registrationStarter.startRegistration(activity)
                // The activity is finished right after the start call, so it does not stay
                // underneath the registration screen; main and deny below follow the same pattern.
                activity.finish()
            }
            is AuthPath.Main -> {
                // After authorization the main flow always opens on the `Map` destination.
                mainStarter.start(activity, MainStartParams(MainDestination.Map))
                activity.finish()
            }
            is AuthPath.Deny -> {
                denyStarter.start(activity)
                activity.finish()
            }
            is AuthPath.CountrySelection -> showCountrySelection()
            is AuthPath.Up -> navigateUp()
            is AuthPath.WebContent -> DeliWebViewActivity.start(activity, path.params)
            is AuthPath.InAppStories -> showInAppStories(path)
            // Unlike registration, main and deny, the merge flow starts without `finish`, so this
            // activity is kept.
            AuthPath.AccountMergeDuplicates -> accountMergeStarter.start(activity)
        }
    }

    private fun showCountrySelection() {
        fragmentManager.replaceFragment(containerId, CountrySelectionFragment.newInstance(), addToStack = true)
    }

    private fun showInAppStories(path: AuthPath.InAppStories) {
        // The feed and favorite flag pass straight through from the path, and the last argument is
        // always null here.
        storiesStarter.startStories(activity, path.feed, path.showAddToFavorite, null)
    }

    private fun showOnboarding() {
        // Whatever sits in the container is removed first, then onboarding is put in its place
        // with no `addToStack` argument.
        fragmentManager.removeFragmentById(containerId)
        fragmentManager.replaceFragment(containerId, OnboardingFragment.newInstance())
    }

    /**
     * `path.number` prefills the input, and `addToStack` comes from the path, where it defaults to
     * true.
     */
    private fun showPhoneInput(path: AuthPath.Phone) {
        fragmentManager.replaceFragment(
            containerId,
            PhoneInputFragment.newInstance(
                PhoneInputStartParams(initialNumber = path.number)
            ),
            addToStack = path.addToStack,
        )
    }

    private fun showSmsCodeInput() {
        // The code screen always goes on the back stack, so `Up` can pop back to the screen before
        // it.
        fragmentManager.replaceFragment(containerId, SmsCodeInputFragment.newInstance(), addToStack = true)
    }

    private fun navigateUp() {
        // For example, `Up` with one stacked entry pops it, while `Up` on the first screen closes
        // the whole activity.
        if (fragmentManager.hasBackStack()) {
            fragmentManager.popBackStackSafely()
        } else {
            activity.finish()
        }
    }

}
