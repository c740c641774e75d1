package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSearchFilterState(data: SearchFilterUiData): SearchFilterState {
    // With no keys, the state is built from the first data only; later data passed on
    // recomposition does not reset it.
    val state = remember {
        SearchFilterState(data)
    }
    return state
}
