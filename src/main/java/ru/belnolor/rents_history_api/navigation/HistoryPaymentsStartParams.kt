/*
 * Serializable start argument that selects either all payments or only the payments of one rent,
 * identified by rent id.
 */
package ru.belnolor.rents_history_api.navigation

import java.io.Serializable

data class HistoryPaymentsStartParams(
    private var type: Type
) : Serializable {
    sealed class Type : Serializable {
        object AllPayments : Type()
        data class RentPayments(
            private var rentId: String
        ) : Type()
    }
}
