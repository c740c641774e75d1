package ru.belnolor.rent_invoice.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

/** Receipts to show, each once the rent it belongs to has ended. */
interface RentInvoiceObserver {
    fun observe(): Flow<RentInvoiceStartParams>
}
