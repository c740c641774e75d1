/*
 * A Router specialized to the AuthPath destinations of the sign-in screens.
 */
package ru.belnolor.authorization.navigation

import ru.belnolor.core.navigation.Router

internal interface AuthorizationRouter : Router<AuthPath>
