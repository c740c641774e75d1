package ru.belnolor.rents_long.ui.search

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.domain.interactor.entity.SearchScreenData

/** What the search screen's view model starts from: the route's data. */
@Immutable
internal data class SearchScreenUiData(
    val searchScreenData: SearchScreenData,
) {
    val data: SearchScreenData get() = searchScreenData
}
