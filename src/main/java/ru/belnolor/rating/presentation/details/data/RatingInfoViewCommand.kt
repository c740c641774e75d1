package ru.belnolor.rating.presentation.details.data

import ru.belnolor.util.android.utils.recycler.UiData

sealed class RatingInfoViewCommand {

    /**
     * Data class equality compares clickAction by reference, so fresh lambdas never compare equal.
     */
    data class ShowAlert(
        val uiItems: List<UiData>,
        val clickAction: (cookie: Any?) -> Unit
    ) : RatingInfoViewCommand()

    data class ShowBottomDialog(
        val uiItems: List<UiData>,
        val clickAction: (cookie: Any?) -> Unit,
    ) : RatingInfoViewCommand()

    object HideBottomDialog : RatingInfoViewCommand()
}
