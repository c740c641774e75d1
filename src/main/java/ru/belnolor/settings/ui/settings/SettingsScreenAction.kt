/*
 * Sealed set of actions sent by the settings rows; SavePhotoAction is the only one that carries
 * data, and the rest are data objects with no fields.
 */
package ru.belnolor.settings.ui.settings

import ru.belnolor.design_system.compose.common.UiAction

/**
 * Taps on the rows of the settings screen.
 */
sealed class SettingsScreenAction : UiAction {
    /**
     * Data objects are singletons, so a when over this class matches them by identity and must
     * cover all ten cases or use else.
     */
    data object EmailAction : SettingsScreenAction()

    data object PaymentAction : SettingsScreenAction()

    data object FavoriteAction : SettingsScreenAction()

    data object DeleteAccountAction : SettingsScreenAction()

    data object DocumentsAction : SettingsScreenAction()

    data object InsuranceAction : SettingsScreenAction()

    data object NotificationsAction : SettingsScreenAction()

    data object LanguageAction : SettingsScreenAction()

    data object LogoutAction : SettingsScreenAction()

    /**
     * The switch's state before the tap.
     */
    data class SavePhotoAction(val isSavePhoto: Boolean) : SettingsScreenAction()
}
