/*
 * Suspending source that loads one rent's invoice data by its rent id.
 */
package ru.belnolor.rent.invoice.domain.repo

import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData

/**
 * Source behind the interactor.
 */
interface RentInvoiceRepo {
    suspend fun getInvoice(rentId: String): RentInvoiceData
}
