package ru.belnolor.rents_long.ui.search.filter.footer

import ru.belnolor.design_system.compose.common.UiAction

/** The buttons of a filter sheet's footer. */
sealed interface FilterFooterAction : UiAction {
    data object ApplyFilters : FilterFooterAction

    data object ResetFilters : FilterFooterAction
}
