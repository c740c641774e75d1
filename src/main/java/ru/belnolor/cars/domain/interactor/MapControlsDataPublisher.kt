/*
 * Sets the controls data, such as a cars response's mapControlsData, or clears it.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.MapControlsData

interface MapControlsDataPublisher {
    fun publish(data: MapControlsData)
    fun clear()
}
