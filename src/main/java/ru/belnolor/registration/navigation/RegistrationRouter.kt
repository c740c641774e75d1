/*
 * RegistrationRouter adds nothing to Router; it only fixes the path type to RegPath.
 */
package ru.belnolor.registration.navigation

import ru.belnolor.core.navigation.Router

interface RegistrationRouter : Router<RegPath>
