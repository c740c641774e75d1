package ru.belnolor.rent.invoice.domain.repo

/**
 * Source behind the interactor; like it, getInvoice returns an untyped, nullable value that
 * callers must check.
 */
interface RentInvoiceRepo {
    suspend fun getInvoice(rentId: String): Any?
}
