package ru.belnolor.review_problems.presentation.data

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** A problem already in the report; [onClick] takes it back. */
data class ReviewSelectedProblemUiData(
    val id: String,
    val title: String,
    val onClick: ClickData,
) : UiData {
    override val itemId = id
}
