/*
 * Passes the rent id straight to the repository and returns its RentInvoiceData unchanged.
 */
package ru.belnolor.rent.invoice.data.interactor

import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData
import ru.belnolor.rent.invoice.domain.interactor.RentInvoiceInteractor
import ru.belnolor.rent.invoice.domain.repo.RentInvoiceRepo

internal class RentInvoiceInteractorImpl(
    private val repo: RentInvoiceRepo,
) : RentInvoiceInteractor {

    override suspend fun getInvoice(rentId: String): RentInvoiceData {
        return repo.getInvoice(rentId)
    }

}
