/*
 * Holds a favorite special-address mapper and a suggestions entity mapper as constructor
 * dependencies; has no body.
 */
package ru.belnolor.address.presentation.common.mapper

import ru.belnolor.address.data.mapper.SuggestionsEntityMapper

class AddressSuggestionsUiDataMapper(
    private val favoriteSpecialAddressMapper: FavoriteSpecialAddressUiDataMapper,
    private val suggestionsEntityMapper: SuggestionsEntityMapper
)
