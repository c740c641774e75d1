/*
 * Describes a list item for taking a damage photo: its size modes, an optional title, the torch
 * flag and a preview blur flag that is on unless set otherwise.
 */
package ru.belnolor.review.presentation.review.data

import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Вьюшка для создания фотографии повреждения.
 */
data class ReviewAddPhotoDamageUiData(
    val width: ComponentWidthMode,
    val height: ComponentHeightMode,
    val title: ComponentText?,
    val isTorchEnabled: Boolean,
    val isBlurryPreview: Boolean = true,
    val clickData: ClickData,
) : UiData {
    /**
     * The item id is taken from the click data, so two items with the same click id share an item
     * id.
     */
    override val itemId: String
        get() = clickData.id
}
