package ru.belnolor.address.domain.repo

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.AddressSuggestion

interface AddressRepo {
    /**
     * Suspending; when carId is omitted, null is passed.
     */
    suspend fun search(query: String, carId: String? = null): List<AddressSuggestion>

    suspend fun getCurrentAddress(): Address?
}
