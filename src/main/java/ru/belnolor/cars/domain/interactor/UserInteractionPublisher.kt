/*
 * Records the map control the user touched last, as a MapIntent.View.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.presentation.data.MapIntent

interface UserInteractionPublisher {
    fun setLast(action: MapIntent.View)
}
