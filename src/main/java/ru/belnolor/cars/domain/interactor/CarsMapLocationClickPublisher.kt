package ru.belnolor.cars.domain.interactor

interface CarsMapLocationClickPublisher {
    fun publish()
}
