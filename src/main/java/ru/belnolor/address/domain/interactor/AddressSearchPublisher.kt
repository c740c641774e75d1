/*
 * Accepts one finished address search result for publishing.
 */
package ru.belnolor.address.domain.interactor

import ru.belnolor.address.domain.entity.AddressSearchResult

interface AddressSearchPublisher {
    fun publish(result: AddressSearchResult)
}
