/*
 * Router fixed to SettingsPath destinations; it adds no members of its own.
 */
package ru.belnolor.settings.navigation

import ru.belnolor.core.navigation.Router

interface SettingsRouter : Router<SettingsPath>
