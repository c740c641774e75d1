/*
 * Narrows the generic Router to LogoutPath, which LogoutRouterImpl implements.
 */
package ru.belnolor.logout.navigation

import ru.belnolor.core.navigation.Router

interface LogoutRouter : Router<LogoutPath>
