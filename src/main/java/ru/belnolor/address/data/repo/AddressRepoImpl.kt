/*
 * Fetches address suggestions, frequent addresses and per-car address tips. All three make the
 * same AddressApi.getSuggestions call and differ only in the query parameters. Suggestion results
 * go through SuggestionsEntityMapper, and a missing suggestions list becomes an empty list. Tips
 * combine the response's empty favorite slots with its filled suggestions through
 * AddressTipsEntityMapper.
 */
package ru.belnolor.address.data.repo

import ru.belnolor.address.data.api.AddressApi
import ru.belnolor.address.data.dto.GetSuggestionsResponseDto
import ru.belnolor.address.data.mapper.AddressTipsEntityMapper
import ru.belnolor.address.data.mapper.SuggestionsEntityMapper
import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.address.domain.entity.AddressTip
import ru.belnolor.address.domain.repo.AddressRepo

class AddressRepoImpl(
    private val addressApi: AddressApi,
    private val suggestionsMapper: SuggestionsEntityMapper,
    private val tipsMapper: AddressTipsEntityMapper
) : AddressRepo {

    private fun toSuggestions(dto: GetSuggestionsResponseDto): List<AddressSuggestion> {
        return dto.suggestions?.map { suggestionsMapper.toAddressSuggestion(it) } ?: emptyList()
    }

    override suspend fun getSuggestions(query: String, carId: String?): List<AddressSuggestion> {
        val params = mutableMapOf("query" to query)
        // carId is sent only when it is neither null nor empty, so a car-less search sends just
        // "query".
        if (!carId.isNullOrEmpty()) {
            params["carId"] = carId
        }
        val response = addressApi.getSuggestions(params)
        return toSuggestions(response)
    }

    override suspend fun getFrequently(): List<AddressSuggestion> {
        // The flag travels as the string "true" because the parameter map holds only strings.
        val onlyFrequentlyVisited = "onlyFrequentlyVisited" to "true"
        val response = addressApi.getSuggestions(mapOf(onlyFrequentlyVisited))
        return toSuggestions(response)
    }

    /**
     * Empty favorite tips come first and filled tips follow. If both lists are absent from the
     * response, the result is empty.
     */
    suspend fun getCarAddressTips(carId: String): List<AddressTip> {
        val params = mapOf(
            "carId" to carId,
            "onlyWithLabel" to "true"
        )
        val getSuggestionsResponseDto = addressApi.getSuggestions(params)
        return getSuggestionsResponseDto.emptyFavoriteAddresses?.map {
            tipsMapper.toEmptyAddressTip(it)
        }.orEmpty() +
            getSuggestionsResponseDto.suggestions?.map { tipsMapper.toAddressTip(it) }.orEmpty()
    }

    private companion object
}
