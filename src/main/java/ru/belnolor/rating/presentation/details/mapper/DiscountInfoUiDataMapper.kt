package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.components.data.ui.PassiveActionUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.domain.entity.Discount
import ru.belnolor.rating.presentation.details.data.ui.DetailDiscountUiData
import ru.belnolor.rating.presentation.details.data.ui.DiscountInfoTitleUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the discount sheet: its title with the total amount, then one row per discount item,
 * ending with a passive action, the same frame as the goal and achievement sheets.
 */
internal class DiscountInfoUiDataMapper(
    private val resourceManager: ResourceManager
) {

    fun toUiDataList(discount: Discount): List<UiData> = buildUiList {
        val leadingSpacer = resourceManager.getDimensionPixelSize(R.dimen.c)
        val middleSpacer = resourceManager.getDimensionPixelSize(R.dimen.s)

        addItem { SpaceUiData(leadingSpacer) }
        addItem { DiscountInfoTitleUiData(title = discount.title, subtitle = discount.subtitle, amount = discount.amount) }
        addItems { discount.items.map { DetailDiscountUiData(title = it.title, value = it.amount) } }
        addItem { SpaceUiData(middleSpacer) }
        addItem { PassiveActionUiData(title = resourceManager.getString(R.string.f)) }
        addItem { SpaceUiData(middleSpacer) }
    }
}
