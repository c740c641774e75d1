/*
 * Turns a payment-method screen state into three outputs: the bottom sheet header, the recycler
 * items and an optional action button. In the data state each UI block is handled in order.
 * List-item groups are built here into styled big list items, with dividers between items and a
 * spacer after each group unless it is the final block. Other blocks are passed to the common
 * block mapper. Loading and error states become a single stub item that differs only in its loader
 * flag. Outside the data state the header is a stub.
 */
package ru.belnolor.bank_cards.presentation.payment_methods.list.mapper

import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.domain.entity.PaymentMethodListData
import ru.belnolor.bank_cards.presentation.payment_methods.list.data.PaymentMethodsStubUiData
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.BlockIcon
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.OldListItemUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSection
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class PaymentMethodsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val badgeUiMapper: BadgeUiMapper,
) {

    /**
     * Only a data state with a non-null action button yields a one-element list; loading, error or
     * a missing button give an empty list. The button id is reused as the widget id, the inner
     * button id and the click id.
     */
    fun createActionButtons(state: ScreenState<PaymentMethodListData>): List<UiData> {
        return (state as? ScreenState.Data)?.data
            ?.actionButton
            ?.let { actionButton ->
                listOf(
                    ActionButtonWidgetUiData(
                        actionButton.id,
                        SecondaryButtonMainUiData(
                            actionButton.id,
                            SecondaryButtonMainData.Content(actionButton.title.toComponentText()),
                            ComponentPadding.button(),
                            ClickData(actionButton.id, actionButton.action),
                        ),
                        0,
                    )
                )
            }
            .orEmpty()
    }

    /**
     * Loading and error each yield exactly one stub item. The data state expands every block in
     * its original order.
     */
    fun buildScreenItems(state: ScreenState<PaymentMethodListData>): List<UiData> {
        return buildMutableList {
            when (state) {
                is ScreenState.Data -> fillDataState(state)
                is ScreenState.Loading -> addItem { createLoadingStub() }
                is ScreenState.Error -> addItem { createErrorStub() }
            }
        }
    }

    /**
     * Only the data state gets a real title, read from string resources; loading and error both
     * fall back to stub header text.
     */
    fun createHeader(state: ScreenState<PaymentMethodListData>): BottomSheetHeaderData {
        return when (state) {
            is ScreenState.Data -> bottomSheetHeaderUiDataMapper.createHeaderData(
                HeaderUiBlock(title = resourceManager.getString(R.string.add_payment_method_header))
            )
            else -> BottomSheetHeaderData(BottomSheetHeaderText.Stub)
        }
    }

    /**
     * The loading and error stubs share the same fixed item id and differ only in the loader flag.
     */
    private fun createLoadingStub(): UiData {
        return PaymentMethodsStubUiData(loader = true)
    }

    private fun createErrorStub(): UiData {
        return PaymentMethodsStubUiData(loader = false)
    }

    private fun MutableList<UiData>.fillDataState(dataState: ScreenState.Data<PaymentMethodListData>) {
        // Blocks are appended in order, so the item order on screen follows the order of the
        // blocks in the data.
        dataState.data.uiBlocks.forEachIndexed { index, uiBlock ->
            val block = when (uiBlock) {
                is ListItemsGroupUiBlock -> {
                    // This is the last position among all blocks, not only among groups. For
                    // blocks [group, other, group], the first group gets a trailing spacer and the
                    // last group does not.
                    val isLastItem = index ==
                        dataState.data.uiBlocks.lastIndex
                    buildItemsGroup(uiBlock, isLastItem = isLastItem)
                }
                else -> commonUiBlockMapper.uiBlockItemsFor(uiBlock)
            }
            addItems { block }
        }
    }

    /**
     * Builds the group into its own list so it can be appended as one block, just like the output
     * of the common mapper.
     */
    private fun buildItemsGroup(
        uiBlock: ListItemsGroupUiBlock,
        isLastItem: Boolean,
    ): List<UiData> {
        return buildMutableList { fillItemsGroup(uiBlock, isLastItem) }
    }

    private fun MutableList<UiData>.fillItemsGroup(
        block: ListItemsGroupUiBlock,
        isLastItem: Boolean,
    ) {
        // Each inner list is styled as a separate run of sections, and dividers never join items
        // from different inner lists.
        block.blocks.forEach { items ->
            val itemsLimited = items.filterIsInstance<OldListItemUiBlock>()
            itemsLimited.forEachIndexed { index, item ->
                // Section and last index are taken from the filtered group
                val section = ListItemSectionBuilder.sectionFor(index, itemsLimited.size)

                // An item counts as disabled only when it has no action but does have a right
                // icon. An item with neither keeps the normal style, yet it is still not
                // clickable.
                val style = createItemStyle(
                    isDisabledState = item.action == null && item.rightIcon != null,
                    section
                )

                // Badges of items without an action get a muted color.
                val badges = mapBadges(item.badgesSubtitleData, hasAction = item.action != null)

                val data = ListItemBigData(
                    style = style,
                    titlePrimary = item.title.toComponentText(),
                    subtitlePrimary = item.subTitle.toComponentText(),
                    iconSubtitlePrimary = item.subTitleIcon.toComponentIcon(),
                    badgesSubtitlePrimary = badges,
                    iconPrimary = item.leftIcon.toComponentIcon(),
                    titleSecondary = item.rightTitle.toComponentText(),
                    iconSecondary = item.rightIcon.toComponentIcon(),
                )

                val uiData = ListItemBigUiData(
                    id = item.id,
                    listItemBigData = data,
                    padding = ComponentPadding.listItem(),
                    clickData = item.action?.let { ClickData(item.id, it) },
                )

                addItem { uiData }

                // Dividers go only between items, so an inner list of 3 items gets 2 dividers and
                // a single item gets none.
                if (index != itemsLimited.lastIndex) {
                    addItem { item.createDivider(uiData) }
                }
            }
        }

        // The spacer is added once per group, after all of its inner lists, and is skipped when
        // this group is the final block on the screen.
        if (!isLastItem) {
            addItem { createSpacer() }
        }
    }

    /**
     * Returns null when the item has no badges.
     */
    private fun mapBadges(
        badges: List<OldBadgeData>?,
        hasAction: Boolean,
    ) = run {
        // A null default color is passed for actionable items, and the muted basic 500 color for
        // items without an action.
        val textColor = if (hasAction) {
            null
        } else {
            resourceManager.getColor(R.color.comp_basic_500)
        }

        badges?.map { badge ->
            badgeUiMapper.toBadgeUiData(
                badge = badge,
                defaultColor = textColor,
            )
        }
    }

    /**
     * The spacer height is the same dimension used as the divider's start padding.
     */
    private fun createSpacer(): UiData {
        return SpaceUiData(Dimens.groupSpacing)
    }

    /**
     * The divider id comes from the item id.
     * The color follows the item's style.
     */
    private fun OldListItemUiBlock.createDivider(
        uiData: ListItemBigUiData,
    ): UiData {
        // The prefix keeps the divider id separate from the item's own id, so each item and its
        // divider carry different ids.
        return DividerUiData(
            id = "id_divider_$id",
            dividerData = DividerData.Thin(
                startPadding = Dimens.groupSpacing,
                color = uiData.listItemBigData.style.divider,
            ),
            padding = ComponentPadding.listItem(),
        )
    }

    /**
     * Null, or any icon type other than drawable and URL, maps to null, so that icon slot is left
     * empty.
     */
    private fun BlockIcon?.toComponentIcon(): ComponentIcon.Image? {
        return when (this) {
            is BlockIcon.Drawable -> ComponentIcon.Image.Drawable(resId)
            is BlockIcon.Url -> ComponentIcon.Image.Url(url)
            else -> null
        }
    }

    /**
     * Both styles share the section, the corners derived from it, and the divider color. The
     * disabled style uses a translucent background with no pressed color and grays out the primary
     * title, secondary title and secondary subtitle. The enabled style uses the basic 100
     * background, turns translucent when pressed, and overrides only the secondary subtitle color.
     */
    private fun createItemStyle(
        isDisabledState: Boolean,
        section: ListItemSection,
    ): ListItemBigStyle.Custom {
        return if (isDisabledState) {
            ListItemBigStyle.Custom(
                section = section,
                background = DrawableParams(
                    defaultColor = R.color.comp_basic_transparent_200,
                    corners = ListItemSectionBuilder.cornersFor(section)
                ),
                textColorParams = ListItemBigStyle.TextColorParams(
                    titlePrimary = ColorParams(defaultColor = R.color.comp_basic_500),
                    titleSecondary = ColorParams(defaultColor = R.color.comp_basic_500),
                    subtitleSecondary = ColorParams(defaultColor = R.color.comp_basic_500),
                ),
                divider = R.color.comp_divider,
            )
        } else {
            ListItemBigStyle.Custom(
                section = section,
                background = DrawableParams(
                    defaultColor = R.color.comp_basic_100,
                    pressedDefaultColor = R.color.comp_basic_transparent_200,
                    corners = ListItemSectionBuilder.cornersFor(section)
                ),
                textColorParams = ListItemBigStyle.TextColorParams(
                    subtitleSecondary = ColorParams(defaultColor = R.color.comp_basic_300),
                ),
                divider = R.color.comp_divider,
            )
        }
    }

}
