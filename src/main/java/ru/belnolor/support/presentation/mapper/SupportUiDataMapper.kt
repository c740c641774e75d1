package ru.belnolor.support.presentation.mapper

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.support.R
import ru.belnolor.support.domain.entity.SupportItem
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class SupportUiDataMapper(private val resourceManager: ResourceManager) {

    fun mapItems(items: List<SupportItem>) = buildMutableList<UiData> { addItemsTo(items) }

    fun buildHeader() =
        BottomSheetHeaderData(BottomSheetHeaderText.Value(resourceManager.getString(R.string.support_title).toComponentText()))

    private fun MutableList<UiData>.addItemsTo(items: List<SupportItem>) {
        items.forEachIndexed { index, item ->
            val style = ListItemBigStyle.Grey(ListItemSectionBuilder.sectionFor(index, items.size))
            val divider = style.divider
            val data = ListItemBigData(
                style = style,
                titlePrimary = item.getItemTitle().toComponentText(),
                iconEnd = ComponentIcon.Image.Drawable(R.drawable.support_item_icon),
                badge = item.buildBadge()
            )
            addItem { createItemUi(index, data, item) }
            // No divider after the last item
            if (index != items.lastIndex) {
                addItem { createDividerUi(index, divider) }
            }
        }
    }

    private fun SupportItem.getItemTitle(): String = when (this) {
        is SupportItem.Call -> resourceManager.getString(R.string.support_call)
        is SupportItem.Helpdesk -> resourceManager.getString(R.string.support_helpdesk)
        is SupportItem.Faq -> resourceManager.getString(R.string.support_faq)
        is SupportItem.ExternalApp -> name
        is SupportItem.Fos -> resourceManager.getString(R.string.support_fos)
    }

    private fun SupportItem.buildBadge() =
        if (this is SupportItem.Fos && unreadMessages > 0) BadgeNotificationData(unreadMessages) else null

    private fun createItemUi(index: Int, data: ListItemBigData, item: SupportItem) = ListItemBigUiData(
        id = "support_item_$index",
        listItemBigData = data,
        padding = ComponentPadding.listItem(),
        clickData = ClickData(payload = item)
    )

    private fun createDividerUi(index: Int, color: Int) = DividerUiData(
        id = "divider_$index",
        data = DividerData.Thin(startPadding = Dimens.defaultPadding, color = color),
        padding = ComponentPadding.listItem()
    )
}
