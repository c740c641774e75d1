package ru.belnolor.rent.invoice.domain.interactor

/**
 * Suspends; the result is untyped and nullable, so callers must check for null and cast it before
 * use.
 */
interface RentInvoiceInteractor {
    suspend fun getInvoice(rentId: String): Any?
}
