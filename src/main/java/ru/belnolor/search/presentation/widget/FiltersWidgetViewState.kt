/*
 * Immutable state of the filters widget, replaced by copying on each change.
 */
package ru.belnolor.search.presentation.widget

data class FiltersWidgetViewState(
    val visible: Boolean,
    val hint: Boolean,
    val activeState: ActiveState,
    val hasText: Boolean,
) {

    enum class ActiveState {
        RADAR, FILTER, NONE,
    }
}
