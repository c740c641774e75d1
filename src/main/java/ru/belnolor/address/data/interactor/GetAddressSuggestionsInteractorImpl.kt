/*
 * Chooses between frequently visited addresses and query-based suggestions, delegating the actual
 * fetch to AddressRepo.
 */
package ru.belnolor.address.data.interactor

import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.address.domain.interactor.GetAddressSuggestionsInteractor
import ru.belnolor.address.domain.repo.AddressRepo

class GetAddressSuggestionsInteractorImpl(private val addressRepo: AddressRepo) :
    GetAddressSuggestionsInteractor {

    /**
     * Either field being non-blank routes to getSuggestions, so a typed query with a blank carId
     * still searches by query alone.
     */
    override suspend fun getAddressSuggestions(query: String, carId: String): List<AddressSuggestion> {
        // Nothing typed and no car: offer frequently visited addresses
        return if (query.isBlank() && carId.isBlank()) {
            addressRepo.getFrequently()
        } else {
            addressRepo.getSuggestions(query, carId)
        }
    }

}
