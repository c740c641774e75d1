/*
 * Sets which car's card is shown; null means no card.
 */
package ru.belnolor.car.domain.interactor

import ru.belnolor.cars.domain.entity.Car

interface CarInfoShowPublisher {
    fun publish(car: Car?)
}
