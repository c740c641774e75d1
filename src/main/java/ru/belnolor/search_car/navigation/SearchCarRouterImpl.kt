/*
 * Routes car-search navigation: every path closes the parent fragment, and a car-card path first
 * publishes its deeplink to the cars map.
 */
package ru.belnolor.search_car.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkPublisher
import ru.belnolor.core.extensions.removeFromParent

internal class SearchCarRouterImpl(
    private val parent: Fragment,
    private val carsMapDeeplinkPublisher: CarsMapDeeplinkPublisher
) : SearchCarRouter {

    /**
     * The when is an expression over a sealed class, so adding a new path fails to compile until
     * it is handled here.
     */
    override fun accept(path: SearchCarPath) = when (path) {
        is SearchCarPath.CarCard -> {
            carsMapDeeplinkPublisher.publish(path.deeplink)
            parent.removeFromParent()
        }
        is SearchCarPath.Exit -> parent.removeFromParent()
    }
}
