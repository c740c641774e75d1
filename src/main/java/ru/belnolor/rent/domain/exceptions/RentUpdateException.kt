package ru.belnolor.rent.domain.exceptions

/** Loading the rent after a successful change failed; a retry needs only the rent update. */
class RentUpdateException(cause: Throwable) : Exception(cause.message, cause)
