/*
 * What the categories screen renders: loading flag, list rows and toolbar search state.
 */
package ru.belnolor.helpdesk.presentation.categories

import ru.belnolor.components.toolbar.DeliToolbarSearchState
import ru.belnolor.util.android.utils.recycler.UiData

data class HelpdeskCategoriesViewState(
    val isLoading: Boolean,
    val items: List<UiData>,
    val searchState: DeliToolbarSearchState,
)
