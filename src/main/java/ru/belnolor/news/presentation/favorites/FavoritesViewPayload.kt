package ru.belnolor.news.presentation.favorites

import ru.belnolor.common.domain.ScreenState

/**
 * Состояние, которое влияет на данные выводимые на производном состоянии
 */
data class FavoritesViewPayload(
    val screenState: ScreenState<Int>,
    val editMode: EditMode
) {

    /**
     * NotAvailable covers loading, error, and an empty list of favorites.
     */
    sealed class EditMode {
        object Disabled : EditMode()
        object Enabled : EditMode()
        object NotAvailable : EditMode()
    }
}
