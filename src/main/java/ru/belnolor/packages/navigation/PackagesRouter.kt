/*
 * Router of the packages module, typed to its PackagesPath destinations.
 */
package ru.belnolor.packages.navigation

import ru.belnolor.core.navigation.Router

internal interface PackagesRouter : Router<PackagesPath>
