/*
 * A router that navigates only by the forgotten-items flow's paths.
 */
package ru.belnolor.forgotten.navigation

import ru.belnolor.core.navigation.Router

interface ForgottenRouter : Router<ForgottenPath>
