package ru.belnolor.rent.invoice.domain.interactor

import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData

/**
 * Suspends, so callers must run it from a coroutine.
 */
interface RentInvoiceInteractor {
    suspend fun getInvoice(rentId: String): RentInvoiceData
}
