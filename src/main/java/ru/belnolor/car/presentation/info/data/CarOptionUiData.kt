/*
 * Describes one full car option row as two variants of the same shape, Text and Label. Each
 * carries an icon URL, a title, background and arrow color parameters and an optional action. Its
 * list identity comes from the variant's own id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.UiData

sealed class CarOptionUiData : UiData {

    /**
     * Declared abstract so that each variant's constructor supplies it.
     */
    abstract val id: String
    abstract val iconUrl: String
    /**
     * A CharSequence, so the title may carry styled text rather than only a plain String.
     */
    abstract val title: CharSequence
    abstract val backgroundParams: DrawableParams
    abstract val arrowColorParams: ColorParams
    /**
     * Nullable, so a row can exist without any action attached.
     */
    abstract val action: UiBlockAction?

    // Read on each access, since the subclass sets id after this constructor has run
    override val itemId: String
        get() = id

    /**
     * Text and Label have identical fields. Only the subclass tells them apart, so data equality
     * never treats a Text as equal to a Label with the same values.
     */
    data class Text(
        override val id: String,
        override val iconUrl: String,
        override val title: CharSequence,
        override val backgroundParams: DrawableParams,
        override val arrowColorParams: ColorParams,
        override val action: UiBlockAction?
    ) : CarOptionUiData()

    data class Label(
        override val id: String,
        override val iconUrl: String,
        override val title: CharSequence,
        override val backgroundParams: DrawableParams,
        override val arrowColorParams: ColorParams,
        override val action: UiBlockAction?
    ) : CarOptionUiData()

}
