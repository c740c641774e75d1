package ru.belnolor.cars.domain.interactor

/** Switches the periodic cars reload on and off. */
interface CarsUpdateSchedulerPublisher {
    fun publish(allow: Boolean)
}
