package ru.belnolor.rent.domain.interactor

/** Switches the rent's periodic reloading on (the map is shown) and off. */
interface RentUpdateSchedulerPublisher {
    fun setAllowed(allow: Boolean)
}
