package ru.belnolor.cars.domain.interactor

interface CarsModelsPublisher {
    fun setModels(models: Map<*, *>)
    fun clear()
}
