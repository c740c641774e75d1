/*
 * Converts rents-history domain objects into recycler UiData lists: incident labels, a pay button,
 * a car info row and UI blocks. mapUiBlock builds hint blocks and billing blocks itself and hands
 * every other block to CommonUiBlockMapper. Billing groups get spacers between their items and
 * around each group. Clickable items carry their domain object as the ClickData payload, which
 * click handlers read back.
 */
package ru.belnolor.rents_history.presentation.common

import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.DetailsListItemDoubleUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.rent_route.RentIncident
import ru.belnolor.common.domain.entity.rent_route.RentIncidentStyleBackground
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleStyle
import ru.belnolor.design_system.components.details_list_item_double.l.delegate.DetailsListItemDoubleLUiData
import ru.belnolor.design_system.components.label.LabelData
import ru.belnolor.design_system.components.label.LabelStyle
import ru.belnolor.design_system.components.label.delegate.LabelUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.rent_info.RentInfoData
import ru.belnolor.design_system.components.rent_info.delegate.RentInfoUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSection
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.PayInfo
import ru.belnolor.rents_history.domain.entity.RentsHistoryBillingUiBlock
import ru.belnolor.rents_history.domain.entity.RentsHistoryHintUiBlock
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class RentsHistoryCommonUiDataMapper(private val uiBlockMapper: CommonUiBlockMapper) {

    private companion object{
        /**
         * The same id is used for the widget, the inner button and its ClickData, so a click
         * handler can recognise the pay click by id.
         */
        const val PAY_DATA_ID = "payDebts"
    }

    /**
     * Produces one label per incident, in input order. An empty input gives an empty list.
     */
    fun mapIncidents(incidents: List<RentIncident>): List<UiData> {
        return buildMutableList {
            incidents.forEach { incident ->
                addItem { label(incident) }
            }
        }
    }

    fun payButton(payData: PayInfo?, isLoadingState: Boolean): List<UiData> {
        // A null payData yields no items, so callers can append the result without checking.
        if (payData == null) return emptyList()
        val primaryButtonUiData =
            PrimaryButtonUiData(
                id = PAY_DATA_ID,
                primaryButtonData = if (isLoadingState) {
                    // The loading variant has no title. Ids and the click payload stay the same in
                    // both states.
                    PrimaryButtonData.Loading(
                        style = PrimaryButtonStyle.standardStyle,
                    )
                } else {
                    PrimaryButtonData.Content(
                        style = PrimaryButtonStyle.standardStyle,
                        title = payData.title.toComponentText(),
                        enabled = true,
                    )
                },
                padding = ComponentPadding.zero,
                clickData = ClickData(
                    id = PAY_DATA_ID,
                    payload = payData,
                )
            )
        // Both the widget's side padding and the inner button's padding are zero.
        return listOf(
            ActionButtonWidgetUiData(
                id = PAY_DATA_ID,
                buttonData = primaryButtonUiData,
                sidePadding = 0
            )
        )
    }

    /**
     * The label click carries car.status as its payload. The row id comes from car.toString().
     */
    fun carInfo(car: CarBasic): RentInfoUiData {
        return RentInfoUiData(
            id = car.toString(),
            rentInfoData = RentInfoData(
                title = car.title.toComponentText(),
                subtitle = car.number.toComponentText(),
                icon = ComponentIcon.Image.Url(car.iconUrl)
            ),
            labelClickData = ClickData(payload = car.status)
        )
    }

    fun mapUiBlock(uiBlock: UiBlock): List<UiData> {
        // Hint blocks become one item, billing blocks are laid out below, and any other block goes
        // to CommonUiBlockMapper.
        return when {
            uiBlock is RentsHistoryHintUiBlock -> listOf(hint(uiBlock))
            uiBlock is RentsHistoryBillingUiBlock -> buildMutableList {
                // Example: items [group A titled "T" with two small items, untitled group B with
                // one L item, plain X]. A gives space SMALL_GROUP, the title row, space
                // SMALL_GROUP, item, space SMALL, item, and no trailing space, because B is
                // untitled. B gives space LARGE_GROUP, item, and space SMALL_GROUP, because X is
                // not a group. X adds only its mapped items.
                uiBlock.items.forEachIndexed { index, item ->
                    if (item is RentsHistoryBillingUiBlock.GroupUiBlock) {
                        addItem { groupSpace(item) }
                        item.title?.let { title -> addItems { groupTitle(title) } }
                        // A single size-L child switches the spacing between all children of the
                        // group to MEDIUM_ITEM.
                        val itemsSpacing = if (item.items.any { it.isLargeSize() }) {
                            Dimens.MEDIUM_ITEM
                        } else {
                            Dimens.SMALL
                        }
                        item.items.forEachIndexed { i, group ->
                            addItems { group.toUiData() }
                            // Spacers go only between children, never after the last one.
                            if (i != item.items.lastIndex) {
                                addItem { itemsSpacing.spaceItem() }
                            }
                        }
                        val nextGroup = uiBlock.items.getOrNull(index + 1)
                        // The trailing space is skipped only when the next item is a titled group.
                        // That group still adds its own leading groupSpace.
                        if (nextGroup !is RentsHistoryBillingUiBlock.GroupUiBlock || nextGroup.title == null) {
                            addItem { defaultSpace() }
                        }
                    } else {
                        addItems { item.toUiData() }
                    }
                }
            }

            else -> {
                uiBlockMapper.uiBlockItemsFor(
                    block = uiBlock
                )
            }
        }
    }

    /**
     * True only for a DetailsListItemDoubleUiBlock of size L.
     */
    private fun UiBlock.isLargeSize(): Boolean {
        return this is DetailsListItemDoubleUiBlock && size == DetailsListItemDoubleUiBlock.Size.L
    }

    private fun Int.spaceItem(): UiData {
        return SpaceUiData(this)
    }

    private fun defaultSpace(): UiData = SpaceUiData(Dimens.SMALL_GROUP)

    private fun UiBlock.toUiData(): List<UiData> {
        return uiBlockMapper.uiBlockItemsFor(
            block = this
        )
    }

    /**
     * A hint is drawn as a standalone white big list item. Its click id is the title, and its
     * payload is the hint's action.
     */
    private fun hint(uiBlock: RentsHistoryHintUiBlock): UiData {
        return ListItemBigUiData(
            id = uiBlock.id,
            listItemBigData = ListItemBigData(
                style = ListItemBigStyle.White(
                    section = ListItemSection.Alone,
                ),
                titlePrimary = uiBlock.title.toComponentText(),
                iconPrimary = ComponentIcon.Image.Url(uiBlock.iconUrl),
                iconEnd = ComponentIcon.Image.Drawable(R.drawable.d),
            ),
            clickData = ClickData(
                id = uiBlock.title,
                payload = uiBlock.action
            ),
        )
    }

    private fun groupSpace(block: UiBlock): UiData {
        // The block must be a GroupUiBlock with at least one item. Otherwise the cast or first()
        // throws.
        block as RentsHistoryBillingUiBlock.GroupUiBlock
        // The leading space depends only on the first child: LARGE_GROUP if it is size L,
        // otherwise SMALL_GROUP.
        return SpaceUiData(height = if (block.items.first().isLargeSize()) Dimens.LARGE_GROUP else Dimens.SMALL_GROUP)
    }

    /**
     * Returns the title row followed by a SMALL_GROUP spacer. The row id is the title text.
     */
    private fun groupTitle(title: String): List<UiData> {
        return listOf(
            DetailsListItemDoubleLUiData(
                id = title,
                detailsListItemDoubleData = DetailsListItemDoubleData(
                    style = DetailsListItemDoubleStyle.default(),
                    text = title.toComponentText()
                )
            ),
            SpaceUiData(height = Dimens.SMALL_GROUP)
        )

    }

    private fun label(incident: RentIncident): UiData {
        // The label id comes from incident.toString(). The style comes from the incident's
        // background.
        return LabelUiData(
            id = incident.toString(),
            labelData = LabelData(
                style = toLabelStyle(incident.style),
                title = incident.title.toComponentText()
            )
        )
    }

    private fun toLabelStyle(background: RentIncidentStyleBackground): LabelStyle {
        // The when has no else branch, so a new RentIncidentStyleBackground value stops
        // compilation until it is mapped here.
        return when (background) {
            RentIncidentStyleBackground.WHITE -> LabelStyle.White
            RentIncidentStyleBackground.BLUE_GREY -> LabelStyle.BlueGrey
            RentIncidentStyleBackground.BLACK -> LabelStyle.Black
            RentIncidentStyleBackground.DISABLED_GREY -> LabelStyle.DisabledGrey
            RentIncidentStyleBackground.BLUE -> LabelStyle.Blue
            RentIncidentStyleBackground.MINT -> LabelStyle.Mint
            RentIncidentStyleBackground.PAMELO -> LabelStyle.Pamelo
            RentIncidentStyleBackground.CREAM -> LabelStyle.Cream
            RentIncidentStyleBackground.LIGHT_MINT -> LabelStyle.LightMint
            RentIncidentStyleBackground.RED -> LabelStyle.Red
            RentIncidentStyleBackground.WHITE_STROKE -> LabelStyle.WhiteStroke
        }
    }
}
