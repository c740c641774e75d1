package ru.belnolor.packages.domain.entity

/**
 * The minutes package the user has bought.
 */
class ClientPackage(
    val minutesLeft: Int,
) {
    /** What is left of the package, in seconds. */
    val remainingSeconds: Long get() = minutesLeft * 60L
}
