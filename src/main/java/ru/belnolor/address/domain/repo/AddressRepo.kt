/*
 * Declares the suspending lookups for address suggestions, either by text query with an optional
 * car id or for frequently used addresses.
 */
package ru.belnolor.address.domain.repo

import ru.belnolor.address.domain.entity.AddressSuggestion

interface AddressRepo {
    suspend fun getSuggestions(query: String, carId: String? = null): List<AddressSuggestion>

    suspend fun getFrequently(): List<AddressSuggestion>
}
