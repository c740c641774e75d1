/*
 * Throwable holding a message and an optional newTransferId value.
 */
package ru.belnolor.debt.domain.exceptions

data class PayFineException(
    override val message: String?,
    val newTransferId: String?,
) : Throwable(message)
