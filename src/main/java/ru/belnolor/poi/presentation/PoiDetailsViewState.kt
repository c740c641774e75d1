package ru.belnolor.poi.presentation

/**
 * The screen only shows a loader while the point's details load.
 */
data class PoiDetailsViewState(
    val isLoading: Boolean,
) {
    val placeholder: Boolean get() = isLoading
}
