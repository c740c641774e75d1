package ru.belnolor.debt.navigation

import java.io.Serializable

/** Where the debts flow opens: paying one entity, or the unpaid-debts sheet. */
data class DebtsStartParams(
    val destination: Destination,
) : Serializable {

    sealed class Destination : Serializable {
        data class Pay(val params: PayStartParams) : Destination()
        data class UnpaidDetails(val params: DebtsUnpdaidStartParams) : Destination()
    }
}
