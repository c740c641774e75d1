package ru.belnolor.debt.domain.interactor

import ru.belnolor.debt.domain.entity.DebtsUnpdaidData
import ru.belnolor.debt.domain.entity.PayResultData

interface DebtsUnpaidInteractor {
    suspend fun getDebts(): DebtsUnpdaidData

    /** Pays the debt of [entityId] with the server's pay params (a JSON object). */
    suspend fun pay(entityId: String, params: String): PayResultData
}
