package ru.belnolor.car.domain.exceptions

import ru.belnolor.car.domain.entity.RentEndData

/**
 * The rent was ended on the server, but the rent update after it failed: a retry repeats only the
 * update, with the end answer kept here.
 */
class RentEndUpdateException(val rentData: RentEndData, cause: Throwable) : Throwable(cause)
