/*
 * Payment outcome: success, or failure optionally carrying a new transfer id.
 */
package ru.belnolor.debt.data

sealed class PaymentStatus {

    object Success : PaymentStatus()

    data class Fail(
        val newTransferId: String?
    ) : PaymentStatus()

}
