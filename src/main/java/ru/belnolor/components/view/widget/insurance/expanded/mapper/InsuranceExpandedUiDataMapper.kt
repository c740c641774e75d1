/*
 * Turns an expanded insurance block into a flat list of recycler rows. map hands a new mutable
 * list to fillItems. fillItems appends an optional header row built from the block's own texts and
 * icon URL. It then appends the rows the injected common block mapper produces for each nested
 * block, so the header comes first and nested blocks keep their source order. No state is kept
 * between calls apart from the injected mapper.
 */
package ru.belnolor.components.view.widget.insurance.expanded.mapper

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceExpandedUiBlock
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData

class InsuranceExpandedUiDataMapper(
    private val commonUiBlockMapper: CommonUiBlockMapper,
) {

    fun map(block: InsuranceExpandedUiBlock): List<UiData> {
        return buildMutableList { fillItems(block, this) }
    }

    private fun fillItems(block: InsuranceExpandedUiBlock, list: MutableList<UiData>) = with(list) {
        // The header row is shown only for a non-blank title
        block.title.takeIf { it.isNotBlank() }?.let { title ->
            addItem { buildHeaderItem(title, block) }
        }
        // Each nested block is mapped on its own and its rows are appended in turn, so an empty
        // uiBlocks list leaves only the header, or no rows at all if the title is blank.
        block.uiBlocks.forEach { addItems { mapBlock(it) } }
    }

    private fun buildHeaderItem(title: String, block: InsuranceExpandedUiBlock): UiData {
        return OldListItemUiData(
            id = title + block.subTitle,
            baseData = BaseListItemUiData(
                title = ListText(
                    text = title.toCharSequenceString(),
                    style = R.style.InsuranceExpandedTitleText,
                ),
                subTitle = ListText(block.subTitle.toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Url(
                        url = block.iconUrl,
                        width = Sizes.dp24,
                        height = Sizes.dp24
                    )
                ),
                paddingStart = Spaces.space20,
                paddingVertical = Spaces.space20,
            ),
            param = OldListItemUiData.ListParam(
                title = ListText(block.additionalTitle.toCharSequenceString()),
                subTitle = ListText(block.additionalSubTitle.toCharSequenceString())
            )
        )
    }

    private fun mapBlock(block: UiBlock): List<UiData> = commonUiBlockMapper.uiBlockItemsFor(block)

}
