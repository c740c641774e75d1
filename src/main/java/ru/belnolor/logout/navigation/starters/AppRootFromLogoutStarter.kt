/*
 * Runs the app-root navigation that LogoutRouterImpl hands the AppRoot path to.
 */
package ru.belnolor.logout.navigation.starters

interface AppRootFromLogoutStarter {
    fun run()
}
