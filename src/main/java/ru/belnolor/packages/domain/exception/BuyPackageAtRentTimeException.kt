package ru.belnolor.packages.domain.exception

/** A package can't be bought while a rent is going on. */
class BuyPackageAtRentTimeException(message: String = "") : Throwable(message)
