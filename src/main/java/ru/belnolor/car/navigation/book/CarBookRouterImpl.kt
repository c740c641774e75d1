/*
 * Routes car booking paths to screens. A Restrictions path builds a fragment from its params and
 * hands it to the host's replace.
 */
package ru.belnolor.car.navigation.book

import ru.belnolor.car.navigation.book.builder.RestrictionsFromCarBookBuilder
import ru.belnolor.core.ui.FragmentHost

class CarBookRouterImpl(
    private val fragmentHost: FragmentHost,
    private val restrictionsBuilder: RestrictionsFromCarBookBuilder,
) : CarBookRouter {

    override fun accept(path: CarBookPath?) {
        when (path) {
            is CarBookPath.Restrictions -> openRestrictions(path)
            // A null path does nothing.
            null -> Unit
        }
    }

    private fun openRestrictions(path: CarBookPath.Restrictions) {
        fragmentHost.replace(restrictionsBuilder.createFragment(path.params))
    }
}
