/*
 * Working context for address search: data state, latest input and suggestions, a shared flow of
 * input strings, and an optional loader-update job.
 */
package ru.belnolor.address.presentation.search

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.address.presentation.search.data.AddressSearchDataState

data class AddressSearchViewPayload(
    val dataState: AddressSearchDataState,
    val currentInput: String,
    val currentSuggestions: List<AddressSuggestion>,
    val inputDebouncer: MutableSharedFlow<String>,
    val updateLoaderJob: Job?,
)
