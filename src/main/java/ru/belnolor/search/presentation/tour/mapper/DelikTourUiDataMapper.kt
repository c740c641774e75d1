/*
 * Builds the content of a tour bottom sheet from a DelikTourItem and the list of chosen region
 * ids. toTitledDetails makes a header from the title and subtitle. It fills the content list
 * through buildItems: a hint row, a spacer, then one grey row per region with thin dividers
 * between them. It then picks the action buttons by whether any region is chosen. The companion
 * ids let click handling tell region, close, reset and show taps apart, and mapHeader converts the
 * header for the bottom sheet on its own.
 */
package ru.belnolor.search.presentation.tour.mapper

import ru.belnolor.cars.domain.entity.DelikTourHint
import ru.belnolor.cars.domain.entity.DelikTourItem
import ru.belnolor.cars.domain.entity.DelikTourRegion
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSection
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.search.R
import ru.belnolor.search.presentation.tour.data.TitledDetailsTour
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class DelikTourUiDataMapper(
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val resourceManager: ResourceManager,
) {

    /**
     * Appends to the caller's list in a fixed order: the hint row, the spacer, then the regions in
     * source order. With no regions, only the hint and the spacer are added.
     */
    private fun buildItems(
        item: DelikTourItem,
        selectedRegionIds: List<String>,
        items: MutableList<UiData>,
    ) {
        val hint = item.hint
        items.addLazy { hint.createItem() }
        items.addLazy { createSpaceItem() }

        val regions = item.regions
        regions.forEachIndexed { i, region ->
            val regionNotSelected = !selectedRegionIds.contains(region.id)
            val iconSecondary = if (regionNotSelected) {
                null
            } else {
                ComponentIcon.Image.Drawable(R.drawable.ic_check_24)
            }
            val regionItem = ListItemBigUiData(
                id = region.id,
                listItemBigData = ListItemBigData(
                    style = ListItemBigStyle.Grey(
                        ListItemSectionBuilder.sectionFor(i, regions.size),
                    ),
                    titlePrimary = region.name.toComponentText(),
                    iconSecondary = iconSecondary,
                ),
                padding = ComponentPadding.horizontal,
                clickData = ClickData(
                    id = ID_REGION,
                    payload = region,
                )
            )
            items.addLazy { regionItem }
            // Dividers go only between rows. For 3 regions, indexes 0 and 1 each add one, giving
            // region, divider, region, divider, region.
            if (i != regions.lastIndex) {
                items.addLazy { createDividerItem(region, regionItem) }
            }
        }
    }

    /**
     * The row id comes from toString(), so two hints with equal string forms get the same id.
     */
    private fun DelikTourHint.createItem() = ListItemBigUiData(
        id = toString(),
        listItemBigData = ListItemBigData(
            style = ListItemBigStyle.Grey(ListItemSection.Alone),
            titlePrimary = title.toComponentText(),
            iconPrimary = ComponentIcon.Image.Url(icon),
            iconSecondary = ComponentIcon.Image.Drawable(
                resId = R.drawable.ic_question_circle_24
            )
        ),
        padding = ComponentPadding.horizontal,
        clickData = ClickData(
            id = title,
            payload = action,
        )
    )

    private fun createSpaceItem() = SpaceUiData(
        height = Dimens.itemSpacing
    )

    /**
     * The id is the prefix plus the region id, so it is unique per region as long as region ids
     * are unique. The colour is read from the row's own style so the divider matches the rows.
     */
    private fun createDividerItem(region: DelikTourRegion, listItemBigUiData: ListItemBigUiData) =
        DividerUiData(
            id = ID_DIVIDER + region.id,
            data = DividerData.Thin(
                color = listItemBigUiData.listItemBigData.style.divider,
            ),
            padding = ComponentPadding.horizontal
        )

    /**
     * The button set depends only on whether selectedRegionIds is empty, not on whether those ids
     * match any region in tourItem.
     */
    fun toTitledDetails(
        tourItem: DelikTourItem,
        selectedRegionIds: List<String>,
    ): TitledDetailsTour {
        val hasSelectedRegions = selectedRegionIds.isNotEmpty()
        val header = HeaderUiBlock(
            title = tourItem.title,
            subTitle = tourItem.subtitle,
        )
        val items = buildMutableList<UiData> {
            buildItems(tourItem, selectedRegionIds, this)
        }
        // With nothing selected, only a close button is offered; otherwise reset and show are
        // offered, with reset first.
        val items2 = if (!hasSelectedRegions) {
            listOf(
                ActionButtonWidgetUiData(
                    id = ID_CLOSE,
                    buttonData = SecondaryButtonMainUiData(
                        id = ID_CLOSE,
                        data = SecondaryButtonMainData.Content(
                            title = resourceManager.getString(R.string.search_tour_button_close)
                                .toComponentText(),
                        ),
                        padding = ComponentPadding.zero,
                        clickData = ClickData(ID_CLOSE),
                    ),
                    sidePadding = 0,
                ),
            )
        } else {
            listOf(
                ActionButtonWidgetUiData(
                    id = ID_RESET,
                    buttonData = SecondaryButtonMainUiData(
                        id = ID_RESET,
                        data = SecondaryButtonMainData.Content(
                            title = resourceManager.getString(R.string.search_tour_button_reset)
                                .toComponentText(),
                        ),
                        padding = ComponentPadding.zero,
                        clickData = ClickData(ID_RESET),
                    ),
                    sidePadding = 0,
                ),
                ActionButtonWidgetUiData(
                    id = ID_SHOW,
                    buttonData = PrimaryButtonUiData(
                        id = ID_SHOW,
                        primaryButtonData = PrimaryButtonData.Content(
                            style = PrimaryButtonStyle.standardStyle,
                            title = resourceManager.getString(R.string.search_tour_button_show)
                                .toComponentText(),
                        ),
                        padding = ComponentPadding.zero,
                        clickData = ClickData(ID_SHOW),
                    ),
                    sidePadding = 0,
                ),
            )
        }
        return TitledDetailsTour(
            headerBlock = header,
            contentBlocks = items,
            actionsBlocks = items2,
        )
    }

    fun mapHeader(headerUiBlock: HeaderUiBlock): BottomSheetHeaderData =
        bottomSheetHeaderUiDataMapper.createHeaderData(
            headerUiBlock,
        )

    /**
     * Fixed ids for click routing and list items; ID_DIVIDER is only a prefix joined to a region
     * id, while the others are used whole.
     */
    companion object {
        private const val ID_REGION = "id_region"
        private const val ID_DIVIDER = "id_divider_"
        private const val ID_CLOSE = "id_close"
        private const val ID_RESET = "id_reset"
        private const val ID_SHOW = "id_show"
    }
}
