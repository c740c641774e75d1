/*
 * Holds the header list item with the car model, car number, an optional logo image and the
 * toolbar data.
 */
package ru.belnolor.review.presentation.review.data

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.utils.recycler.UiData

data class ReviewHeadUiData(
    val carModel: String,
    val headerLogoUrl: ComponentIcon.Image?,
    val carNumber: String,
    val toolbarUiData: ToolbarUiData,
) : UiData {
    /**
     * Every header instance reports the same fixed item id, whatever its car data.
     */
    override val itemId: String
        get() = ID

    private companion object {
        private const val ID = "review_head"
    }
}
