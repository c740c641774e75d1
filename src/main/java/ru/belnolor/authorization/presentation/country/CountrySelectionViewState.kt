/*
 * Screen state: a loading flag plus list items, initially idle and empty.
 */
package ru.belnolor.authorization.presentation.country

data class CountrySelectionViewState(
    val isLoading: Boolean = false,
    val uiItems: List<RegionUiItem> = emptyList()
)
