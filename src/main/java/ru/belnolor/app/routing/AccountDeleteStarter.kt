package ru.belnolor.app.routing

import ru.belnolor.settings.navigation.starter.DeleteAccountFromSettingsStarter

/**
 * The account deletion entry point of the settings.
 */
interface AccountDeleteStarter : DeleteAccountFromSettingsStarter
