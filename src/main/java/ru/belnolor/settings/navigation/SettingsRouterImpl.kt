/*
 * Turns each SettingsPath into a screen change inside one host activity. Root, Email,
 * Subscriptions and Documents place a fragment into the container given by containerId. The other
 * paths are handed to injected starters or to the payment methods router. BankCards is picked by a
 * feature toggle. The router keeps no state beyond its constructor arguments, so callers simply
 * call accept once per navigation event.
 */
package ru.belnolor.settings.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.settings.navigation.builder.DocumentsFromSettingsBuilder
import ru.belnolor.settings.navigation.builder.EmailConfirmationFromSettingsStarter
import ru.belnolor.settings.navigation.starter.BankCardsFromProfileStarter
import ru.belnolor.settings.navigation.starter.DeleteAccountFromSettingsStarter
import ru.belnolor.settings.navigation.starter.FavoritesFromProfileStarter
import ru.belnolor.settings.navigation.starter.InsuranceFromSettingsStarter
import ru.belnolor.settings.navigation.starter.LogoutFromSettingsStarter
import ru.belnolor.settings.ui.email.EmailFragment
import ru.belnolor.settings.ui.settings.SettingsFragment
import ru.belnolor.settings.ui.subscriptions.SubscriptionsFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.addFragmentOptionalStack
import ru.belnolor.util.android.extensions.removeFragmentById

/**
 * The activity's supportFragmentManager and containerId are shared by every fragment-based
 * destination, so they must refer to the same live host.
 */
internal class SettingsRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val favoritesFromProfileStarter: FavoritesFromProfileStarter,
    private val bankCardsFromProfileStarter: BankCardsFromProfileStarter,
    private val logoutFromSettingsStarter: LogoutFromSettingsStarter,
    private val deleteAccountStarter: DeleteAccountFromSettingsStarter,
    private val insuranceFromSettingsStarter: InsuranceFromSettingsStarter,
    private val documentsFromSettingsBuilder: DocumentsFromSettingsBuilder,
    private val emailConfirmationFromSettingsStarter: EmailConfirmationFromSettingsStarter,
    private val paymentMethodsFeatureRouter: PaymentMethodsFeatureRouter,
) : SettingsRouter {

    /**
     * Subscriptions and Documents both go through here, and the path's addToStack value is
     * forwarded unchanged.
     */
    private fun showFragment(fragment: Fragment, addToStack: Boolean) {
        activity.supportFragmentManager.addFragmentOptionalStack(containerId, fragment, addToStack = addToStack)
    }

    override fun accept(path: SettingsPath) {
        // Email always passes true for the stack flag, while Subscriptions and Documents take it
        // from the path; EmailConfirmation always starts in the NEED_CONFIRMATION state.
        when (path) {
            is SettingsPath.Root -> activity.supportFragmentManager.run {
                // Clears the fragment now in the container first, so Root replaces the content
                // instead of placing a new SettingsFragment on top of it.
                removeFragmentById(containerId)
                addFragment(containerId, SettingsFragment.createFragment())
            }
            is SettingsPath.Email -> activity.supportFragmentManager.addFragmentOptionalStack(
                containerId,
                EmailFragment.newInstance(path.params),
                true,
            )
            is SettingsPath.EmailConfirmation -> emailConfirmationFromSettingsStarter.start(
                activity,
                EmailConfirmationStartParams(EmailConfirmationStartParams.State.NEED_CONFIRMATION),
            )
            is SettingsPath.BankCards -> ifEnabled(Feature.Verification) {
                // With Feature.Verification enabled, the payment methods feature starts at its
                // PaymentMethods destination with the Settings stage, and the activity is not
                // passed.
                paymentMethodsFeatureRouter.start(
                    PaymentMethodsStartParams(
                        PaymentMethodStage.Settings,
                        destination = PaymentMethodsStartParams.Destination.PaymentMethods,
                    ),
                )
            }.ifDisabled {
                // Fallback when Verification is disabled: the bank cards starter is launched from
                // the activity instead.
                bankCardsFromProfileStarter.start(activity)
            }
            is SettingsPath.Subscriptions -> showFragment(SubscriptionsFragment.newInstance(), path.addToStack)
            is SettingsPath.FavoriteAddresses -> favoritesFromProfileStarter.start(activity, path.params)
            is SettingsPath.Logout -> logoutFromSettingsStarter.start(activity)
            is SettingsPath.DeleteAccount -> deleteAccountStarter.start(activity)
            is SettingsPath.Insurances -> insuranceFromSettingsStarter.start(activity, path.params)
            is SettingsPath.Documents -> showFragment(documentsFromSettingsBuilder.build(), path.addToStack)
        }
    }
}
