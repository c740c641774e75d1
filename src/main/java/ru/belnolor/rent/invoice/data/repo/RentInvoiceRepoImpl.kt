/*
 * Fetches a rent invoice by rent id from the network API and converts the returned DTO into the
 * domain model through the DTO mapper.
 */
package ru.belnolor.rent.invoice.data.repo

import ru.belnolor.rent.invoice.data.api.RentInvoiceApi
import ru.belnolor.rent.invoice.data.mapper.RentInvoiceDtoMapper
import ru.belnolor.rent.invoice.domain.repo.RentInvoiceRepo

internal class RentInvoiceRepoImpl(
    private val api: RentInvoiceApi,
    private val dtoMapper: RentInvoiceDtoMapper
) : RentInvoiceRepo {

    /**
     * The API call is suspending, so the mapper runs only after the response has arrived, and any
     * failure from the API propagates to the caller unchanged.
     */
    override suspend fun getInvoice(rentId: String) =
        api.getInvoice(rentId).let(dtoMapper::mapToData)
}
