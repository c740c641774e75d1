/*
 * Wraps BaseListItemUiData as a recycler UiData item, adding an id, per-part ListParam settings,
 * optional click data and a click area that defaults to All.
 */
package ru.belnolor.components.data.ui.list_item

import androidx.annotation.Px
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItemClickArea
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class OldListItemUiData(
        val id: String,
        val baseData: BaseListItemUiData,
        val param: ListParam = ListParam(),
        val clickData: ClickData? = null,
        val clickArea: IconListItemClickArea = IconListItemClickArea.All
) : UiData {

    /**
     * itemId is the constructor id, exposed through the UiData interface.
     */
    override val itemId = id

    data class ListParam(
            val title: ListText = ListText(),
            val subTitle: ListText = ListText(),
            val icon: ListIcon = ListIcon(),
            @Px val iconMarginStart: Int = 0,
            val verticalBias: Bias = Bias.CENTER
    ) {

        /**
         * Each constant carries a Float from 0.0 to 1.0: TOP and BOTTOM are the two ends and
         * CENTER the midpoint.
         */
        enum class Bias(val value: Float) {

            TOP(0.0f),
            CENTER(0.5f),
            BOTTOM(1.0f)
        }
    }
}
