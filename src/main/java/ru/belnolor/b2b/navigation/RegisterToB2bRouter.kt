/*
 * Fixes the generic Router to RegisterToB2bPath for this screen's navigation.
 */
package ru.belnolor.b2b.navigation

import ru.belnolor.core.navigation.Router

interface RegisterToB2bRouter : Router<RegisterToB2bPath>
