/*
 * Routes the AppRoot path to the injected AppRootFromLogoutStarter, which carries out the
 * navigation.
 */
package ru.belnolor.logout.navigation

import ru.belnolor.logout.navigation.starters.AppRootFromLogoutStarter

internal class LogoutRouterImpl(
    private val appRootStarter: AppRootFromLogoutStarter,
) : LogoutRouter {

    override fun accept(path: LogoutPath) {
        when (path) {
            LogoutPath.AppRoot -> appRootStarter.run()
        }
    }
}
