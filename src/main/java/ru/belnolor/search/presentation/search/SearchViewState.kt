/*
 * State of the search sheet: class and option rows, the action label and the choose-car control.
 */
package ru.belnolor.search.presentation.search

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Описывает возможные состяния шторки поиска
 */

data class SearchViewState(
    val classesUiItems: List<UiData>,
    val optionsUiItems: List<UiData>,
    val action: String,
    val chooseCarState: ChooseCarState
) {
    /**
     * Checked and enabled flags for the choose-car control.
     */
    data class ChooseCarState(
        val isChecked: Boolean,
        val isEnabled: Boolean
    )
}
