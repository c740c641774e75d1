/*
 * Each search screen state is one subclass: closed, loading, no results, a list of result items,
 * or query text taken from a suggestion.
 */
package ru.alneria.sdk.directory

sealed class SearchUiState {
    object SearchClosed : SearchUiState()
    object Loading : SearchUiState()
    object NoResults : SearchUiState()
    data class Success(val value: List<SearchOrSuggestUiItem>) : SearchUiState()
    data class UpdatedQueryFromSuggest(val text: String, val shouldUpdateQuery: Boolean): SearchUiState()
}
