/*
 * Closed set of packages-flow destinations; only Details carries data, its start params.
 */
package ru.belnolor.packages.navigation

import ru.belnolor.packages.navigation.params.PackageDetailsStartParams

sealed class PackagesPath {

    data class Details(val params: PackageDetailsStartParams) : PackagesPath()

    object ChangeCard : PackagesPath()

    object Finish : PackagesPath()
}
