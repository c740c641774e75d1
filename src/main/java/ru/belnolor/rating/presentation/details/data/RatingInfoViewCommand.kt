package ru.belnolor.rating.presentation.details.data

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class RatingInfoViewCommand {

    /**
     * Data class equality compares onActionClickListener by reference, so fresh lambdas never compare equal.
     */
    data class ShowAlert(
        val item: UiData,
        val onActionClickListener: (ClickData) -> Unit
    ) : RatingInfoViewCommand()

    data class ShowBottomDialog(
        val uiItems: List<UiData>,
        val clickAction: (ClickData) -> Unit,
    ) : RatingInfoViewCommand()

    object HideBottomDialog : RatingInfoViewCommand()
}
