package ru.belnolor.rent.domain.interactor

interface RentPublisher {
    suspend fun refresh()
}
