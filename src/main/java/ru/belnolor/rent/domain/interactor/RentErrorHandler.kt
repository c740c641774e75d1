package ru.belnolor.rent.domain.interactor

/** Decides whether an error of a rent request still matters once the rent is reloaded. */
interface RentErrorHandler {

    suspend fun <T> handle(err: Throwable, result: T): T

    suspend fun handle(err: Throwable)
}
