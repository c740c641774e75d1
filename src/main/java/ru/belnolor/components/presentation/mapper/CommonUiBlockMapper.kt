/*
 * Converts domain UiBlock values into the flat list of UiData items that a recycler list renders.
 * uiBlockItemsFor is the entry point. It switches on the block's concrete type and either hands
 * the block to one of the injected mappers or builds the items with a private builder here, so one
 * block can become no item, one item or several. Grouped blocks such as list item groups, badge
 * rows and info topics take the trailing spacing passed to uiBlockItemsFor. Standalone switchers
 * and insurance group rows share the lazily read spacing value as their vertical padding, the only
 * value cached between calls.
 */
package ru.belnolor.components.presentation.mapper

import android.view.Gravity
import ru.belnolor.common.domain.entity.BadgeActionUiBlock
import ru.belnolor.common.domain.entity.BadgesUiBlock
import ru.belnolor.common.domain.entity.CardUiBlock
import ru.belnolor.common.domain.entity.CopyableUiBlock
import ru.belnolor.common.domain.entity.DetailsListItemDoubleUiBlock
import ru.belnolor.common.domain.entity.DetailsListItemTripleUiBlock
import ru.belnolor.common.domain.entity.ForgottenUiBlock
import ru.belnolor.common.domain.entity.GalleryUiBlock
import ru.belnolor.common.domain.entity.ImageUiBlock
import ru.belnolor.common.domain.entity.InfoTopicUiBlock
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.OldListItemUiBlock
import ru.belnolor.common.domain.entity.SpaceDividerUiBlock
import ru.belnolor.common.domain.entity.SpaceLegacyUiBlock
import ru.belnolor.common.domain.entity.SpaceUiBlock
import ru.belnolor.common.domain.entity.SwitcherUiBlock
import ru.belnolor.common.domain.entity.TableUiBlock
import ru.belnolor.common.domain.entity.TextUiBlock
import ru.belnolor.common.domain.entity.ThinDividerUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.faq.FaqUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceCollapsedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceExpandedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceGroupUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceItem
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock
import ru.belnolor.components.R
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.BadgeActionBlockUiData
import ru.belnolor.components.data.ui.BadgesBlockUiData
import ru.belnolor.components.data.ui.BlockDividerUiData
import ru.belnolor.components.data.ui.CarouselGalleryBlockUiData
import ru.belnolor.components.data.ui.GalleryImageUiData
import ru.belnolor.components.data.ui.ImageBlockUiData
import ru.belnolor.components.data.ui.InfoTopicUiData
import ru.belnolor.components.data.ui.InsuranceCollapsedUiData
import ru.belnolor.components.data.ui.InsuranceExpandedUiData
import ru.belnolor.components.data.ui.ListItemBlockUiData
import ru.belnolor.components.data.ui.SwitchItemWidgetUiData
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.data.ui.TileGalleryBlockUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.data.ui.list_item.SwitchItemUiData
import ru.belnolor.components.presentation.data.GalleryImagePayload
import ru.belnolor.components.presentation.mapper.delikit_optimized.ListItemUiBlockMapper
import ru.belnolor.components.presentation.mapper.faq.FaqUiDataMapper
import ru.belnolor.components.presentation.mapper.item.SpaceBlockUiDataMapper
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItemClickArea
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.listIconPadding
import ru.belnolor.design_system.components.card.CardData
import ru.belnolor.design_system.components.card.CardState
import ru.belnolor.design_system.components.card.delegate.CardUiData
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleStyle
import ru.belnolor.design_system.components.details_list_item_double.l.delegate.DetailsListItemDoubleLUiData
import ru.belnolor.design_system.components.details_list_item_double.m.delegate.DetailsListItemDoubleMUiData
import ru.belnolor.design_system.components.details_list_item_double.s.delegate.DetailsListItemDoubleSUiData
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleData
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleStyle
import ru.belnolor.design_system.components.details_list_item_triple.delegate.DetailsListItemTripleUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.route_info.RouteInfoData
import ru.belnolor.design_system.components.route_info.delegate.RouteInfoUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.table.TableData
import ru.belnolor.design_system.components.table.cell.TableCellData
import ru.belnolor.design_system.components.table.delegate.TableUiData
import ru.belnolor.design_system.components.table.row.TableRowData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isEven
import ru.belnolor.components.data.ui.list_item.sectionForIndex
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems

/**
 * The injected mappers do the per-type work for some block kinds, and resourceManager supplies the
 * dimension and color read by the builders in this class.
 */
class CommonUiBlockMapper(
    private val spaceBlockMapper: SpaceBlockUiDataMapper,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
    private val oldListItemMapper: OldListItemUiBlockMapper,
    private val listItemMapper: ListItemUiBlockMapper,
    private val sectionMapper: SectionMapper,
    private val resourceManager: ResourceManager,
    private val faqMapper: FaqUiDataMapper,
    private val badgeMapper: BadgeUiMapper,
) {

    // Top margin of switch list items
    private val spacing by lazy { resourceManager.getDimensionPixelSize(R.dimen.list_item_margin_top) }

    /**
     * Collects the items for one block into a new list through buildMutableList, adding one item
     * with addItem or a whole list with addItems in each branch. actionData reaches only the old
     * list item, action button, gallery and card branches, and every other branch ignores it.
     * spaceAfterGroupBlock, space20 by default, is used only by badges, list item groups and info
     * topics. A block type that no branch matches falls to else and yields an empty list, so a new
     * UiBlock subtype shows nothing until a branch handles it.
     */
    fun uiBlockItemsFor(
        block: UiBlock,
        actionData: ClickData? = null,
        spaceAfterGroupBlock: Int = Spaces.space20,
    ): List<UiData> = buildMutableList {
        when (block) {
            is OldListItemUiBlock -> addItem { oldListItemMapper.toListItemUiData(block, actionData) }
            is ListItemOptimizedUiBlock -> addItem { listItemMapper.mapListItem(block) }
            is ListItemOptimizedGroupUiBlock -> addItem { listItemMapper.mapGroup(block) }
            is ActionButtonUiBlock -> addItem {
                actionButtonMapper.createPrimaryWidget(
                    block = block,
                    clickData = actionData,
                )
            }
            is ThinDividerUiBlock -> addItem {
                // Standalone dividers use space20 side padding and no explicit color, unlike
                // groupDivider, which uses space40 and the divider color resource.
                ThinDividerUiData(
                    sidePadding = Spaces.space20,
                )
            }
            is SpaceDividerUiBlock -> addItem { BlockDividerUiData() }
            is SpaceUiBlock -> addItem { SpaceUiData(block.height) }
            is SpaceLegacyUiBlock -> addItem { spaceBlockMapper.toSpaceUiData(block) }
            is BadgesUiBlock -> addItem { badgesUiData(block, spaceAfterGroupBlock) }
            is TextUiBlock -> addItem { textUiData(block) }
            is ImageUiBlock -> addItem { imageUiData(block) }
            is ListItemsGroupUiBlock -> addItems { groupItems(block, spaceAfterGroupBlock) }
            is InsuranceCollapsedUiBlock -> addItem { insuranceCollapsedUiData(block) }
            is InsuranceExpandedUiBlock -> addItem { insuranceExpandedUiData(block) }
            is InsuranceGroupUiBlock -> addItems { insuranceGroupItemsList(block) }
            is SwitcherUiBlock -> addItem { switcher(block) }
            is GalleryUiBlock.TileGalleryUiBlock -> addItem { tileGalleryUiData(block, actionData) }
            is GalleryUiBlock.CarouselGalleryUiBlock -> addItem { carouselGalleryUiData(block, actionData) }
            is DetailsListItemDoubleUiBlock -> addItem { detailsDoubleUiData(block) }
            is DetailsListItemTripleUiBlock -> addItem { detailsTripleUiData(block) }
            is CardUiBlock -> addItem { cardData(block, actionData) }
            is InfoTopicUiBlock -> addItems { infoTopicItemsList(block, spaceAfterGroupBlock) }
            is CopyableUiBlock -> addItems { copyableItems(block) }
            is TableUiBlock -> addItems { tableBlock(block) }
            is ForgottenUiBlock -> addItem { forgottenUiData(block) }
            is RentsHistoryRouteUiBlock -> addItem { routeInfo(block) }
            is FaqUiBlock -> addItems { faqMapper.buildFaqList(block) }
            else -> Unit
        }
    }

    /**
     * Flattens a group into an optional header, the row items and spacing. blocks is a list of
     * rows, each a list of UiBlock. spaceBetweenGroupItems is used only as the height of the space
     * after the last row.
     */
    private fun groupItems(
        block: ListItemsGroupUiBlock,
        spaceBetweenGroupItems: Int,
    ): List<UiData> = buildMutableList {

        // The check is isNotEmpty, so a title made only of spaces still produces a header, whereas
        // the insurance group header checks isNotBlank.
        if (block.title.isNotEmpty()) {
            addItem { groupHeaderItem(block) }
        }

        // Rows are emitted in order. Example: compact style, three rows of two items, trailing
        // space 20 gives item, divider, item, space8; item, divider, item, space8; item, divider,
        // item, space20. A header comes first when the title is non-empty.
        block.blocks.forEachIndexed { rowIndex, row ->
            row.forEachIndexed { indexInRow, uiBlock ->
                addGroupBlock(
                    uiBlock = uiBlock,
                    useCompactStyle = block.useCompactStyle,
                    groupItems = row,
                    index = indexInRow,
                )
                // Dividers go only between neighbours within a row and only in compact style: the
                // last item of a row never gets one, and a one-item row gets none.
                val isLastInRow = indexInRow == row.lastIndex
                if (!isLastInRow && block.useCompactStyle) {
                    addItem { groupDivider() }
                }
            }
            val isLastRow = rowIndex == block.blocks.lastIndex
            // The space8 is added between rows, after every row but the last. A one-row group
            // never gets it.
            if (!isLastRow) {
                addItem { groupSpace() }
            }
            // Only a positive value adds the trailing space, so passing 0 ends the group on its
            // last item. With an empty blocks list neither space is added and the result is just
            // the header, if any.
            if (spaceBetweenGroupItems > 0 && isLastRow) {
                addItem { groupSpacer(spaceBetweenGroupItems) }
            }
        }
    }

    /**
     * Adds the item for one block inside a group. Only old list items, collapsed insurance blocks
     * and optimized list items produce an item; any other block type placed in a group is dropped.
     * index counts within the row, so sections are worked out per row rather than over the whole
     * group.
     */
    private fun MutableList<UiData>.addGroupBlock(
        uiBlock: UiBlock,
        useCompactStyle: Boolean,
        groupItems: List<UiBlock>,
        index: Int,
    ) {
        when (uiBlock) {
            is OldListItemUiBlock -> {
                // Built without click data and with the group's compact flag, then given a
                // position section by sectionedListItem.
                val data = oldListItemMapper.toListItemUiData(
                    block = uiBlock,
                    useCompactStyle = useCompactStyle,
                )
                addItem {
                    sectionedListItem(
                        data = data,
                        list = groupItems,
                        index = index,
                    )
                }
            }
            is InsuranceCollapsedUiBlock -> {
                // Inside a group a collapsed insurance block is always compact, whatever the
                // group's useCompactStyle, and its section comes from its place in the row.
                addItem {
                    insuranceCollapsedUiData(
                        block = uiBlock,
                        useCompactStyle = true,
                        section = groupItems.sectionForIndex(index),
                    )
                }
            }
            is ListItemOptimizedUiBlock -> {
                // Optimized list items are added as the mapper returns them, with no section and
                // no compact flag from the group.
                addItem { listItemMapper.mapListItem(uiBlock) }
            }
            else -> Unit
        }
    }

    /**
     * Returns a copy of data in which only baseData.section of the nested list item is replaced,
     * by what sectionForIndex gives for this position in list; every other field is kept.
     */
    private fun sectionedListItem(
        data: ListItemBlockUiData,
        list: List<UiBlock>,
        index: Int,
    ): UiData = data.copy(
        data.listItem.copy(
            baseData = data.listItem.baseData.copy(section = list.sectionForIndex(index)),
        )
    )

    /**
     * Builds the group title row. The id joins block.id and the title, so it changes when the
     * title changes. When additionalSubtitle is present, its text and a 16 by 16 icon from iconUrl
     * fill the param slot; otherwise an empty ListParam is used. Click data exists only when
     * additionalSubtitle has an action, while the action icon click area is set in every case.
     */
    private fun groupHeaderItem(block: ListItemsGroupUiBlock): OldListItemUiData {
        val additionalSubtitle = block.additionalSubtitle
        return OldListItemUiData(
            block.id + block.title,
            BaseListItemUiData(
                title = ListText(block.title.toCharSequenceString(), style = R.style.TextTitle),
                paddingEnd = Spaces.space20,
                paddingStart = Spaces.space20,
            ),
            if (additionalSubtitle != null) {
                OldListItemUiData.ListParam(
                    title = ListText(
                        additionalSubtitle.text.toCharSequenceString(),
                    ),
                    icon = ListIcon(
                        icon = Icon.Url(
                            url = additionalSubtitle.iconUrl,
                            width = Sizes.dp16,
                            height = Sizes.dp16,
                        ),
                    ),
                    iconMarginStart = Dimens.listIconPadding,
                )
            } else OldListItemUiData.ListParam(),
            additionalSubtitle?.action?.let {
                // The click id is the action's toString and the payload is the action itself, so
                // the handler receives the action object.
                ClickData(it.toString(), payload = it)
            },
            IconListItemClickArea.Params(
                R.drawable.ic_list_item_action,
                paddingHorizontal = Spaces.space10,
                paddingVertical = 0,
            ),
        )
    }

    /**
     * The fixed space8 gap placed between rows of a group.
     */
    private fun groupSpace(): UiData = SpaceUiData(Spaces.space8)

    /**
     * The trailing space after a group's last row, with the height the caller passed.
     */
    private fun groupSpacer(height: Int): UiData = SpaceUiData(height)

    /**
     * Compact group dividers use space40 side padding and the divider color, unlike the standalone
     * thin divider.
     */
    private fun groupDivider(): UiData =
        ThinDividerUiData(
            sidePadding = Spaces.space40,
            color = resourceManager.getColor(R.color.divider),
        )

    /**
     * Maps a standalone switcher to a switch row. Its section comes from sectionMapper and the
     * block's background rather than from a position in a list, and its vertical padding is the
     * cached spacing. Click data, with actionId as its id, is set only when the block is
     * clickable, so a non-clickable switcher has null clickData. Badges are always empty.
     */
    private fun switcher(block: SwitcherUiBlock): SwitchItemUiData = SwitchItemUiData(
        id = block.id,
        baseData = BaseListItemUiData(
            title = ListText(block.title.toCharSequenceString(), style = R.style.TextTitle),
            subTitle = ListText(block.subTitle.toCharSequenceString()),
            section = sectionMapper.toListSection(block.background),
            paddingVertical = spacing,
            paddingEnd = Spaces.space20,
            paddingStart = Spaces.space20,
        ),
        switched = block.isSwitched,
        clickData = if (block.isClickable) ClickData(block.actionId) else null,
        badges = emptyList(),
    )

    /**
     * Always returns a list with exactly one table item; the fillTable extension does the adding.
     */
    private fun tableBlock(block: TableUiBlock): List<UiData> = buildMutableList {
        fillTable(block)
    }

    private fun MutableList<UiData>.fillTable(
        block: TableUiBlock,
    ) {
        addItem {
            tableUiData(block)
        }
    }

    /**
     * The id is the block's toString. Rows and cells keep their order, and each cell carries its
     * title and subtitle as component text.
     */
    private fun tableUiData(block: TableUiBlock): TableUiData {
        return TableUiData(
            id = block.toString(),
            tableData = TableData(
                rows = block.rows.map { row ->
                    TableRowData(
                        row.cells.map { cell ->
                            TableCellData.Data(
                                title = cell.title.toComponentText(),
                                subtitle = cell.subtitle.toComponentText(),
                            )
                        }
                    )
                }
            )
        )
    }

    /**
     * The text content is also the item's id. Style id and color pass through unchanged, and each
     * of the three alignments maps to one Gravity value.
     */
    private fun textUiData(block: TextUiBlock): TextUiData = TextUiData(
        id = block.content,
        text = block.content.toCharSequenceString(),
        style = TextStyle(
            appearance = block.style.id,
            color = block.style.color,
            gravity = when (block.alignment) {
                is TextUiBlock.Alignment.Start -> Gravity.START
                is TextUiBlock.Alignment.Center -> Gravity.CENTER
                is TextUiBlock.Alignment.End -> Gravity.END
            }
        ),
        paddingHorizontal = block.padding.horizontal,
        paddingVertical = block.padding.vertical,
    )

    /**
     * Copies id, url and size, and maps the three positions to START, CENTER and END gravity.
     */
    private fun imageUiData(block: ImageUiBlock): ImageBlockUiData = ImageBlockUiData(
        id = block.id,
        url = block.url,
        width = block.size.width,
        height = block.size.height,
        gravity = when (block.position) {
            ImageUiBlock.Position.LEFT -> Gravity.START
            ImageUiBlock.Position.CENTER -> Gravity.CENTER
            ImageUiBlock.Position.RIGHT -> Gravity.END
        },
    )

    /**
     * Every tile's click carries actionData's id, or an empty id when actionData is null. It also
     * carries a GalleryImagePayload with the whole url list and the tapped url, so the handler
     * gets both the full set and the chosen image.
     */
    private fun tileGalleryUiData(
        block: GalleryUiBlock.TileGalleryUiBlock,
        actionData: ClickData?,
    ): TileGalleryBlockUiData = TileGalleryBlockUiData(
        block.id,
        block.imageUrls.mapIndexed { index, url ->
            // The first image, and the last one when the count is even, take a whole row
            val shape = if (block.imageUrls.size == 2) {
                // With exactly two images neither takes a whole row: both are square, and this is
                // the only count where index 0 is not a rectangle.
                GalleryImageUiData.Tile.Shape.Square
            } else if (index != 0 && (index != block.imageUrls.lastIndex || !block.imageUrls.size.isEven())) {
                GalleryImageUiData.Tile.Shape.Square
            } else {
                GalleryImageUiData.Tile.Shape.Rectangle
            }
            GalleryImageUiData.Tile(
                url,
                shape,
                ClickData(actionData?.id ?: "", GalleryImagePayload(block.imageUrls, url)),
            )
        },
    )

    /**
     * Carousel images have no shape, and each gets click data of the same form as a tile, keyed by
     * actionData's id.
     */
    private fun carouselGalleryUiData(
        block: GalleryUiBlock.CarouselGalleryUiBlock,
        actionData: ClickData?,
    ): CarouselGalleryBlockUiData = CarouselGalleryBlockUiData(
        block.id,
        block.imageUrls.map { url ->
            GalleryImageUiData.Carousel(
                url,
                ClickData(actionData?.id ?: "", GalleryImagePayload(block.imageUrls, url)),
            )
        },
    )

    /**
     * The default arguments serve a standalone block, with no compact style and no section;
     * addGroupBlock passes compact and a row section instead. The id joins title and subTitle. The
     * left icon is loaded from iconUrl at dp24, the right arrow is a dp16 drawable, and
     * badgeMapper turns badgeData into the bubble badge.
     */
    private fun insuranceCollapsedUiData(
        block: InsuranceCollapsedUiBlock,
        useCompactStyle: Boolean = false,
        section: ListSection? = null,
    ): InsuranceCollapsedUiData {
        return InsuranceCollapsedUiData(
            id = block.title + block.subTitle,
            title = block.title.toCharSequenceString(),
            subTitle = block.subTitle.toCharSequenceString(),
            leftIcon = Icon.Url(
                url = block.iconUrl,
                width = Sizes.dp24,
                height = Sizes.dp24,
            ),
            rightIcon = Icon.Drawable(
                resId = R.drawable.ic_arrow,
                width = Sizes.dp16,
                height = Sizes.dp16,
            ),
            additionalTitle = block.additionalTitle.toCharSequenceString(),
            additionalSubTitle = block.additionalSubTitle.toCharSequenceString(),
            details = block.details,
            sourceName = block.sourceName,
            badge = badgeMapper.toBubble(block.badgeData),
            section = section,
            useCompactStyle = useCompactStyle,
        )
    }

    /**
     * Passes the whole domain block along with its id, so the item gets every field of the block
     * without conversion.
     */
    private fun insuranceExpandedUiData(
        block: InsuranceExpandedUiBlock,
    ): InsuranceExpandedUiData {
        return InsuranceExpandedUiData(
            block.id,
            block,
        )
    }

    /**
     * Chooses the style from the block's color first, then picks one of three UiData classes by
     * size. All three wrap the same data, so size changes only which item type draws it.
     */
    private fun detailsDoubleUiData(block: DetailsListItemDoubleUiBlock): UiData {
        val style = when (block.style) {
            DetailsListItemDoubleUiBlock.Style.BLACK -> {
                DetailsListItemDoubleStyle.black()
            }
            DetailsListItemDoubleUiBlock.Style.GREY -> {
                DetailsListItemDoubleStyle.grey()
            }
        }
        val data = DetailsListItemDoubleData(
            style = style,
            textStart = block.textStart.toComponentText(),
            textEnd = block.textEnd.toComponentText(),
        )
        return when (block.size) {
            DetailsListItemDoubleUiBlock.Size.S -> {
                DetailsListItemDoubleSUiData(
                    id = block.id,
                    detailsListItemDoubleData = data,
                )
            }
            DetailsListItemDoubleUiBlock.Size.M -> {
                DetailsListItemDoubleMUiData(
                    id = block.id,
                    detailsListItemDoubleData = data,
                )
            }
            DetailsListItemDoubleUiBlock.Size.L -> {
                DetailsListItemDoubleLUiData(
                    id = block.id,
                    detailsListItemDoubleData = data,
                )
            }
        }
    }

    /**
     * The badge row's id is groupId and its side padding is block.spacing. The badges and the
     * spacers between them become the nested uiItems list, not items of the outer list.
     */
    private fun badgesUiData(block: BadgesUiBlock, spaceAfterGroupBlock: Int): BadgesBlockUiData {
        return BadgesBlockUiData(
            id = block.groupId,
            alignment = block.alignment,
            sidePadding = block.spacing,
            uiItems = buildMutableList { fillBadges(block, spaceAfterGroupBlock) }
        )
    }

    private fun MutableList<UiData>.fillBadges(
        block: BadgesUiBlock,
        spaceAfterGroupBlock: Int,
    ) {
        // Each badge is preceded by a spacer, space20 before the first and space8 before the rest,
        // and a positive spaceAfterGroupBlock adds one space after the last. Example: three badges
        // with 20 give space20, b0, space8, b1, space8, b2, space20. An empty items list gives an
        // empty uiItems list with no trailing space.
        block.items.forEachIndexed { index, uiBlock ->
            addItem { badgeSpacer(index) }
            addItem { badgeActionData(uiBlock) }
            if (spaceAfterGroupBlock > 0 && index == block.items.lastIndex) {
                addItem { SpaceUiData(spaceAfterGroupBlock) }
            }
        }
    }

    private fun badgeSpacer(index: Int): UiData = SpaceUiData(
        if (index == 0) Spaces.space20 else Spaces.space8
    )

    /**
     * The color string goes through parseColorOrDefault with null as the default, and the action
     * passes through unchanged.
     */
    private fun badgeActionData(block: BadgeActionUiBlock): BadgeActionBlockUiData = BadgeActionBlockUiData(
        id = block.id,
        title = block.title.toCharSequenceString(),
        color = block.color.parseColorOrDefault(null),
        action = block.action,
    )

    /**
     * Like the double item, but with a single size, a middle text, and three styles including red.
     */
    private fun detailsTripleUiData(block: DetailsListItemTripleUiBlock): UiData {
        return DetailsListItemTripleUiData(
            id = block.id,
            data = DetailsListItemTripleData(
                style = when (block.style) {
                    DetailsListItemTripleUiBlock.Style.BLACK -> {
                        DetailsListItemTripleStyle.black()
                    }
                    DetailsListItemTripleUiBlock.Style.GREY -> {
                        DetailsListItemTripleStyle.grey()
                    }
                    DetailsListItemTripleUiBlock.Style.RED -> {
                        DetailsListItemTripleStyle.red()
                    }
                },
                textStart = block.textStart.toComponentText(),
                textMiddle = block.textMiddle.toComponentText(),
                textEnd = block.textEnd.toComponentText(),
            )
        )
    }

    /**
     * Always a list with exactly one item.
     */
    private fun copyableItems(block: CopyableUiBlock): List<UiData> = buildMutableList {
        fillCopyable(block)
    }

    private fun MutableList<UiData>.fillCopyable(block: CopyableUiBlock) {
        addItem { copyableData(block) }
    }

    /**
     * The title is the id. The click data has the id copy and carries block.value as its payload,
     * a separate field from the title and subtitle shown.
     */
    private fun copyableData(block: CopyableUiBlock): ListItemBigUiData {
        return ListItemBigUiData(
            id = block.title,
            listItemBigData = ListItemBigData(
                style = ListItemBigStyle.White(),
                titlePrimary = block.title.toComponentText(),
                subtitlePrimary = block.subtitle.toComponentText(),
                iconEnd = ComponentIcon.Image.Drawable(
                    resId = R.drawable.ic_copy,
                ),
            ),
            clickData = ClickData(id = "copy", payload = block.value),
        )
    }

    /**
     * The id is the block's toString, and the four address and title strings pass through as
     * component text.
     */
    private fun routeInfo(block: RentsHistoryRouteUiBlock): UiData {
        return RouteInfoUiData(
            id = block.toString(),
            routeInfoData = RouteInfoData(
                fromAddress = block.fromAddress.toComponentText(),
                fromTitle = block.fromTitle.toComponentText(),
                toAddress = block.toAddress.toComponentText(),
                toTitle = block.toTitle.toComponentText(),
            ),
        )
    }

    /**
     * The button is always enabled. A tap yields click data with the id forgotten and the whole
     * block as payload.
     */
    private fun forgottenUiData(block: ForgottenUiBlock): UiData {
        return SecondaryButtonMainUiData(
            id = block.toString(),
            data = SecondaryButtonMainData.Content(
                title = block.title.toComponentText(),
                enabled = true
            ),
            clickData = ClickData(id = "forgotten", payload = block)
        )
    }

    /**
     * with(Spaces) only shortens the two space20 arguments passed after title and description.
     */
    private fun infoTopicData(block: InfoTopicUiBlock) = with(Spaces) {
        InfoTopicUiData(block.title, block.description, space20, space20)
    }

    /**
     * The block state picks the card state, and the card state picks the action icon: default and
     * active each have a drawable, and disabled has none. hasIcon false also drops the icon, so
     * DISABLED with hasIcon true still shows no icon. A non-null actionData takes precedence over
     * the block's own action, and with neither, clickData is null.
     */
    private fun cardData(block: CardUiBlock, actionData: ClickData?): CardUiData {
        val state = when (block.state) {
            CardUiBlock.State.DEFAULT -> CardState.Default
            CardUiBlock.State.ACTIVE -> CardState.Active
            CardUiBlock.State.DISABLED -> CardState.Disabled
        }
        val actionIcon = when (state) {
            CardState.Default -> ComponentIcon.Image.Drawable(R.drawable.ic_card_action_default)
            CardState.Active -> ComponentIcon.Image.Drawable(R.drawable.ic_card_action_active)
            CardState.Disabled -> null
        }
        return CardUiData(
            id = block.id,
            cardData = CardData(
                title = block.title.toComponentText(),
                subTitle = block.subTitle.toComponentText(),
                state = state,
                actionIcon = actionIcon.takeIf { block.hasIcon },
            ),
            clickData = actionData ?: block.action?.let { ClickData(it.toString(), payload = it) },
        )
    }

    /**
     * An info topic always becomes exactly two items: the topic, then a space of
     * spaceAfterGroupBlock.
     */
    private fun infoTopicItemsList(block: InfoTopicUiBlock, spaceAfterGroupBlock: Int): List<UiData> =
        buildMutableList { fillInfoTopic(block, spaceAfterGroupBlock) }

    private fun MutableList<UiData>.fillInfoTopic(block: InfoTopicUiBlock, spaceAfterGroupBlock: Int) {
        addItem { infoTopicData(block) }
        // Unlike badges and list item groups, this space is added even when spaceAfterGroupBlock
        // is zero.
        addItem { SpaceUiData(height = spaceAfterGroupBlock) }
    }

    private fun insuranceGroupItemsList(block: InsuranceGroupUiBlock): List<UiData> =
        buildMutableList { fillInsuranceGroup(block) }

    /**
     * Adds a header when the title is not blank, then one switch row per item. Each item's section
     * comes from its index in the whole items list, as insurance groups have no rows. A blank
     * title with no items gives an empty list.
     */
    private fun MutableList<UiData>.fillInsuranceGroup(block: InsuranceGroupUiBlock) {
        block.title.takeIf { it.isNotBlank() }?.let { title ->
            addItem { insuranceGroupHeader(title, block) }
        }
        block.items.forEachIndexed { index, insuranceItem ->
            addItem { insuranceItemData(insuranceItem, block, index) }
        }
    }

    /**
     * The header id joins title and subTitle. The left icon is loaded from iconUrl at dp24, and
     * listItemBadgeData becomes the secondary badge.
     */
    private fun insuranceGroupHeader(
        title: String,
        block: InsuranceGroupUiBlock,
    ): OldListItemUiData {
        return OldListItemUiData(
            id = title + block.subTitle,
            baseData = BaseListItemUiData(
                title = ListText(title.toCharSequenceString(), style = R.style.TextTitle),
                subTitle = ListText(block.subTitle.toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Url(
                        url = block.iconUrl,
                        width = Sizes.dp24,
                        height = Sizes.dp24,
                    ),
                ),
                badgeSecondary = badgeMapper.toBubble(block.listItemBadgeData),
                paddingEnd = Spaces.space20,
                paddingStart = Spaces.space20,
            ),
        )
    }

    /**
     * Wraps a switch row in SwitchItemWidgetUiData together with a second click data whose payload
     * is subTitleAction. The row's own click data has the item id and the whole item as payload.
     * selected, enabled and hasSwitcher pass through, additionalSubTitle becomes the switch title,
     * and a null badge list becomes an empty one. Vertical padding is the cached spacing, as in
     * switcher.
     */
    private fun insuranceItemData(
        item: InsuranceItem,
        block: InsuranceGroupUiBlock,
        index: Int,
    ): SwitchItemWidgetUiData {
        return SwitchItemWidgetUiData(
            SwitchItemUiData(
                id = item.id,
                baseData = BaseListItemUiData(
                    title = ListText(item.title.toCharSequenceString(), style = R.style.TextTitle),
                    subTitle = ListText(item.subTitle.toCharSequenceString()),
                    section = block.items.sectionForIndex(index),
                    paddingVertical = spacing,
                    paddingEnd = Spaces.space20,
                    paddingStart = Spaces.space20,
                ),
                switched = item.selected,
                enabled = item.enabled,
                hasSwitcher = item.hasSwitcher,
                switchTitle = item.additionalSubTitle.toCharSequenceString(),
                clickData = ClickData(id = item.id, payload = item),
                badges = item.switchItemBadgesData?.map(badgeMapper::toBadgeUiData).orEmpty()
            ),
            ClickData(
                id = "",
                payload = item.subTitleAction,
            ),
        )
    }
}
