/*
 * Lists the destinations the settings router can open, as a sealed hierarchy. Each subclass
 * carries only the arguments its screen needs, such as start params or an addToStack flag that is
 * passed through to the fragment transaction.
 */
package ru.belnolor.settings.navigation

import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.settings.presentation.email.data.EmailStartParams

sealed class SettingsPath {
    /**
     * Root has no arguments; the router rebuilds the settings screen in its container for it.
     */
    object Root : SettingsPath()

    data class Email(val params: EmailStartParams) : SettingsPath()

    data object EmailConfirmation : SettingsPath()

    object BankCards : SettingsPath()

    data class Subscriptions(val addToStack: Boolean) : SettingsPath()

    data class FavoriteAddresses(val params: FavoriteStartParams) : SettingsPath()

    object Logout : SettingsPath()

    /**
     * params is private, so code outside this class cannot read it; it still takes part in the
     * data class equality.
     */
    data class DeleteAccount(private val params: HelpdeskWriteStartParams) : SettingsPath()

    data class Insurances(val params: InsuranceStartParams) : SettingsPath()

    data class Documents(val addToStack: Boolean) : SettingsPath()
}
