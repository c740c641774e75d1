package ru.belnolor.rents_long.ui.search.toolbar

import androidx.compose.runtime.Immutable

/** The search toolbar shows the selected region's name. */
@Immutable
data class SearchToolbarUiData(
    val title: String,
) {
    val city: String get() = title
}
