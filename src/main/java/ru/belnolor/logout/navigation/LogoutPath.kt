/*
 * These are the destinations the logout flow can navigate to, and the app root is the only one.
 */
package ru.belnolor.logout.navigation

sealed class LogoutPath {
    object AppRoot : LogoutPath()
}
