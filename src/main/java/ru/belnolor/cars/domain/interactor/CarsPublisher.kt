package ru.belnolor.cars.domain.interactor

interface CarsPublisher {
    fun refresh(allowCache: Boolean)
}
