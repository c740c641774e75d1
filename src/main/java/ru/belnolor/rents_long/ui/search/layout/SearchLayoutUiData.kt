/*
 * Holds everything the search layout renders, with one field per screen section. Content is a
 * closed set of result states: loading, loaded car items, or one of two error kinds. Immutable
 * marks these as stable for Compose.
 */
package ru.belnolor.rents_long.ui.search.layout

import ru.belnolor.rents_long.ui.car.CarItemUiData
import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.ui.search.filters.SearchFiltersUiData
import ru.belnolor.rents_long.ui.search.select_date.SearchSelectedDateUiData
import ru.belnolor.rents_long.ui.search.toolbar.SearchToolbarUiData

@Immutable
data class SearchLayoutUiData(
    val toolbar: SearchToolbarUiData,
    val selectedDate: SearchSelectedDateUiData,
    val filters: SearchFiltersUiData,
    val content: Content,
) {

    @Immutable
    sealed interface Content {

        data class Loading(val isPullToRefresh: Boolean) : Content

        data class Data(val items: List<CarItemUiData>) : Content

        /**
         * The errors are split into Network and Filters cases so the content can render each one
         * differently.
         */
        sealed interface Error : Content {
            data object Network : Error
            data object Filters : Error
        }
    }
}
