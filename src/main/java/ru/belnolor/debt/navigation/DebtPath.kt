/*
 * Lists where the debt screens can navigate: exit, the unpaid-debts sheet, full or part payment,
 * the cards, or a URL.
 */
package ru.belnolor.debt.navigation

import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.debt.navigation.params.PayPartsParams

sealed class DebtPath {
    object Exit : DebtPath()
    data class DebtsUnpaid(val args: DebtsUnpdaidStartParams) : DebtPath()
    data class Pay(val args: PayFullParams) : DebtPath()
    data class PayParts(val args: PayPartsParams) : DebtPath()
    object Cards : DebtPath()
    data class Url(val url: String) : DebtPath()
}
