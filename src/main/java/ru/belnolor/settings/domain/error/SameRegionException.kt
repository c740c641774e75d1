package ru.belnolor.settings.domain.error

/**
 * The user chose the region that is already set.
 */
object SameRegionException : IllegalArgumentException()
