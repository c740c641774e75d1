/*
 * A suspending lookup of address suggestions for a query text, scoped to one car id.
 */
package ru.belnolor.address.domain.interactor

import ru.belnolor.address.domain.entity.AddressSuggestion

interface GetAddressSuggestionsInteractor {
    suspend fun getAddressSuggestions(query: String, carId: String): List<AddressSuggestion>
}
