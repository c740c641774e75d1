/*
 * Turns a ScreenState of rent invoice data into flat lists of recycler UiData items for a bottom
 * sheet: a header, a close button, and a scrollable content list. buildContent walks the blocks of
 * a Data state in their given order and hands each block, by its runtime type, to private helpers
 * that emit dividers, spacers and rows, while Loading and Error states each give a single stub
 * item. The action id functions are used both as component ids and as ClickData ids, so the same
 * functions can be compared against the id of an incoming click. Spacing dimensions are read from
 * resources on first use and then reused by every later call on the same instance. formatCode
 * stands apart from the list building and only produces a display string.
 */
package ru.belnolor.rent.invoice.presentation.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.ForgottenUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ShineLoadingButtonUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.button_48.Button48Style
import ru.belnolor.design_system.components.chip_48.Chip48Data
import ru.belnolor.design_system.components.chip_48.Chip48Style
import ru.belnolor.design_system.components.chip_48.delegate.Chip48UiData
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleStyle
import ru.belnolor.design_system.components.details_list_item_double.l.delegate.DetailsListItemDoubleLUiData
import ru.belnolor.design_system.components.details_list_item_double.s.delegate.DetailsListItemDoubleSUiData
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleConfiguration
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleData
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleStyle
import ru.belnolor.design_system.components.details_list_item_triple.delegate.DetailsListItemTripleUiData
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.components.label_group.LabelGroupMode
import ru.belnolor.design_system.components.label_map.LabelMapData
import ru.belnolor.design_system.components.label_map.delegate.LabelMapUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.design_system.components.map_preview.MapPreviewStyle
import ru.belnolor.design_system.components.map_preview.delegate.MapPreviewUiData
import ru.belnolor.design_system.components.promo_card.PromoCardData
import ru.belnolor.design_system.components.promo_card_group.PromoCardGroupData
import ru.belnolor.design_system.components.promo_card_group.delegate.PromoCardGroupUiData
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.feedback_rate.domain.entity.RateUiBlock
import ru.belnolor.feedback_rate.presentation.mapper.FeedbackRateUiDataMapper
import ru.belnolor.rent.invoice.R
import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData
import ru.belnolor.rent.invoice.domain.entity.RentInvoiceItem
import ru.belnolor.rent.invoice.presentation.data.RentInvoiceStubUiData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteUiState
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds UI items only from its arguments and the injected mappers; the only state it keeps is the
 * lazily resolved spacing sizes, so repeated calls with the same input build equal lists.
 */
class RentInvoiceUiDataMapper(
    private val resourceManager: ResourceManager,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val feedbackRateUiDataMapper: FeedbackRateUiDataMapper
) {

    /**
     * The same string is used as the component id and as the ClickData id of the copy chip, so a
     * click can be matched by calling this function again instead of repeating the literal.
     */
    fun copyCodeActionId(): String = "action copy id"

    /**
     * Used for the share chip of every voucher, both as its component id and as its click id.
     */
    fun shareCodeActionId(): String = "action share id"

    /**
     * Serves as the click id of the close button, the id of the wrapping widget and the id of the
     * button itself.
     */
    fun closeActionId(): String = "action close id"

    /**
     * A real header is built only for a Data state whose header is non-null; Loading, Error and
     * Data without a header all fall back to the stub text header.
     */
    fun buildHeader(dataState: ScreenState<RentInvoiceData>): BottomSheetHeaderData {
        val header = if (dataState is ScreenState.Data) dataState.data.header else null
        return if (header != null) {
            bottomSheetHeaderUiDataMapper.createHeaderData(header)
        } else {
            BottomSheetHeaderData(BottomSheetHeaderText.Stub)
        }
    }

    /**
     * Returns a one-element list so that it can be rendered as a list of items; only the Data
     * state gets a clickable close button.
     */
    fun buildCloseButton(dataState: ScreenState<RentInvoiceData>): List<UiData> {
        val closeButtonData: UiData = if (dataState is ScreenState.Data) {
            SecondaryButtonMainUiData(
                closeActionId(),
                SecondaryButtonMainData.Content(
                    resourceManager.getString(R.string.rent_invoice_button_close).toComponentText(),
                    enabled = true
                ),
                ComponentPadding.default(),
                ClickData(id = closeActionId())
            )
        } else {
            // The placeholder is built for both Loading and Error, and its flag is true only in
            // Loading, so in Error the same placeholder is passed false.
            ShineLoadingButtonUiData("", dataState is ScreenState.Loading)
        }
        return listOf(
            ActionButtonWidgetUiData(
                closeActionId(),
                closeButtonData,
                0
            )
        )
    }

    // region Content building
    fun buildContent(
        dataState: ScreenState<RentInvoiceData>,
        rentId: String,
        rideReviewMark: RideReviewCardData.Mark?,
        codeCopied: Boolean,
        mapRoute: MapRouteData?
    ): List<UiData> = buildMutableList {
        // Items are appended in the same order as rentInvoiceData.blocks, and a block that matches
        // none of the branches below adds nothing.
        when (dataState) {
            is ScreenState.Data -> {
                val rentInvoiceData = dataState.data
                rentInvoiceData
                    .blocks
                    .forEach { uiBlock ->
                        when (uiBlock) {
                            is RentInvoiceItem.Invoice -> {
                                // The thick divider is added for every Invoice block, even when it
                                // has no Default items, no total and no hints.
                                addItem { invoiceDivider() }
                                // Default rows are emitted only when at least one exists, as a
                                // header space, then each row followed by its own space, then a
                                // thin divider; with three items that gives space, row, itemSpace,
                                // row, itemSpace, row, sectionSpace, divider, eight items in all.
                                uiBlock
                                    .items
                                    .filter { it.type == RentInvoiceItem.Invoice.Item.Type.Default }
                                    .takeIf { it.isNotEmpty() }
                                    ?.let { invoiceItems ->
                                        addItem { invoiceHeaderSpace() }
                                        invoiceItems.forEachIndexed { i, item ->
                                            addItem { invoiceItemToUiData(item) }
                                            addItem { invoiceItemSpace(i, invoiceItems) }
                                        }
                                        addItem { invoiceTotalDivider() }
                                    }
                                // Only the first item of type Total is shown; if there is none, no
                                // total row or its surrounding spaces are added.
                                uiBlock
                                    .items
                                    .find { it.type == RentInvoiceItem.Invoice.Item.Type.Total }
                                    ?.let { invoiceTotalItem ->
                                        addItems { invoiceTotalRow(invoiceTotalItem) }
                                    }
                                // Each hint adds its own thin divider and row, in the order the
                                // hints are listed.
                                uiBlock.hints.forEach { hint ->
                                    addItems { invoiceHintRow(hint) }
                                }
                            }
                            is RentInvoiceItem.Promo -> addItems {
                                // codeCopied decides whether a voucher's main chip shows the copy
                                // state or the used state.
                                promoBlocks(
                                    uiBlock,
                                    codeCopied
                                )
                            }
                            is RateUiBlock -> addItems {
                                // rideReviewMark comes from the caller, so a mark picked on screen
                                // replaces the mark stored in the block.
                                rateBlocks(
                                    uiBlock,
                                    rideReviewMark,
                                    rentId
                                )
                            }
                            is ForgottenUiBlock -> {
                                // The route section is built once for each ForgottenUiBlock,
                                // directly after that block's common items.
                                addItems { commonBlocks(uiBlock) }
                                // buildRouteSection casts dataState to Data, which holds here
                                // because this call is inside the Data branch.
                                addItems { buildRouteSection(rentId, dataState, mapRoute) }
                            }
                        }
                    }
            }
            is ScreenState.Loading -> {
                // The whole content is replaced by a single stub; the loader flag tells it apart
                // from the error stub.
                addItem { loadingStub() }
            }
            is ScreenState.Error -> {
                addItem { errorStub() }
            }
        }
    }
    // endregion Content building

    private fun invoiceDivider() = DividerUiData(
        id = "divider",
        data = DividerData.Thick
    )

    /**
     * Same stub type as errorStub, with loader set to true.
     */
    private fun loadingStub(): UiData {
        return RentInvoiceStubUiData(loader = true)
    }

    /**
     * Same stub type as loadingStub, with loader set to false.
     */
    private fun errorStub(): UiData {
        return RentInvoiceStubUiData(loader = false)
    }

    // region Invoice blocks
    // Items without a central text are shown as two-line rows, the rest as three-line rows
    private fun invoiceItemToUiData(invoiceItem: RentInvoiceItem.Invoice.Item): UiData {
        // Only the middle text is checked; start and end texts are used as they are in either
        // case.
        return if (invoiceItem.texts.middle.isEmpty()) {
            // The middle text is empty here, so the two-line row carries only the start text on
            // top and the end text at the bottom.
            invoiceItem.get()
        } else {
            // The item's toString() is used as the component id, so the row's identity in the list
            // follows that string.
            DetailsListItemTripleUiData(
                componentId = invoiceItem.toString(),
                data = DetailsListItemTripleData(
                    DetailsListItemTripleStyle.WHITE_MEDIUM,
                    DetailsListItemTripleConfiguration.Center,
                    invoiceItem.texts.start.toComponentText(),
                    invoiceItem.texts.middle.toComponentText(),
                    invoiceItem.texts.end.toComponentText()
                )
            )
        }
    }

    /**
     * Small two-line variant used for Default rows; the total row uses the large variant instead.
     */
    private fun RentInvoiceItem.Invoice.Item.get(): DetailsListItemDoubleSUiData =
        DetailsListItemDoubleSUiData(
            id = toString(),
            detailsListItemDoubleData = DetailsListItemDoubleData(
                style = DetailsListItemDoubleStyle.default(),
                topText = texts.start.toComponentText(),
                bottomText = texts.end.toComponentText()
            )
        )

    /**
     * Gives the larger section gap after the last row and the smaller item gap between rows; for a
     * list of three, indexes 0 and 1 get itemSpace and index 2 gets sectionSpace.
     */
    private fun invoiceItemSpace(index: Int, invoiceItems: List<RentInvoiceItem.Invoice.Item>) =
        SpaceUiData(
            if (index == invoiceItems.lastIndex) {
                sectionSpace
            } else {
                itemSpace
            }
        )

    /**
     * The thin divider is indented by sectionSpace, the same dimension used for the vertical gaps
     * in this section.
     */
    private fun invoiceTotalDivider() = DividerUiData(
        id = "divider",
        data = DividerData.Thin(
            startPadding = sectionSpace
        )
    )

    /**
     * Placed once before the first Default row, only when Default rows exist.
     */
    private fun invoiceHeaderSpace() = SpaceUiData(space = sectionSpace)

    /**
     * Returns three items: topSpace above, a large two-line row with the start and end texts, and
     * sectionSpace below.
     */
    private fun invoiceTotalRow(it: RentInvoiceItem.Invoice.Item): List<UiData> {
        return listOf(
            SpaceUiData(
                space = topSpace
            ),
            DetailsListItemDoubleLUiData(
                id = it.toString(),
                detailsListItemDoubleData = DetailsListItemDoubleData(
                    style = DetailsListItemDoubleStyle.default(),
                    topText = it.texts.start.toComponentText(),
                    bottomText = it.texts.end.toComponentText()
                )
            ),
            SpaceUiData(
                space = sectionSpace
            )
        )
    }

    /**
     * Returns a thin indented divider followed by a big list row with the hint's icon from a URL
     * and an arrow at the end.
     */
    private fun invoiceHintRow(
        hint: RentInvoiceItem.Invoice.Hint
    ): List<UiData> {
        // The click carries hint.action as its payload and the hint's toString() as its id, so the
        // action travels with the click itself.
        return listOf(
            DividerUiData(
                id = "divider",
                data = DividerData.Thin(
                    startPadding = sectionSpace
                )
            ),
            ListItemBigUiData(
                id = hint.toString(),
                listItemBigData = ListItemBigData(
                    style = ListItemBigStyle.White(),
                    titlePrimary = hint.title.toComponentText(),
                    iconPrimary = ComponentIcon.Image.Url(hint.iconUrl),
                    iconEnd = ComponentIcon.Image.Drawable(
                        resId = R.drawable.ic_24_arrow_right
                    )
                ),
                clickData = ClickData(
                    id = hint.toString(),
                    payload = hint.action
                )
            )
        )
    }
    // endregion Invoice blocks

    // region Promo blocks
    private fun promoBlocks(
        block: UiBlock,
        promoCodeUsed: Boolean
    ): List<UiData> {
        // block is cast to Promo inside, so this must be called only with a Promo block; any other
        // type throws ClassCastException.
        return listOf(
            DividerUiData(
                id = "divider",
                data = DividerData.Thick
            ),
            SpaceUiData(
                space = sectionSpace
            ),
            PromoCardGroupUiData(
                id = block.toString(),
                data = PromoCardGroupData(
                    items = (block as RentInvoiceItem.Promo).items
                        .map { item ->
                            PromoCardData(
                                title = item.title.toComponentText(),
                                topText = item.subtitle.primary.toComponentText(),
                                bottomText = item.subtitle.secondary.toComponentText(),
                                buttons = when (item) {
                                    is RentInvoiceItem.Promo.Item.Default -> {
                                        // A Default item gets zero or one button: listOfNotNull
                                        // drops the null returned when the button or its action is
                                        // missing.
                                        listOfNotNull(
                                            item.button.createMainButtonUiData(item)
                                        )
                                    }
                                    is RentInvoiceItem.Promo.Item.Voucher -> {
                                        // A voucher always gets two chips, the copy or used chip
                                        // first and the share chip second.
                                        listOf(
                                            item.createVoucherMainButtonUiData(promoCodeUsed),
                                            item.createVoucherShareButtonUiData()
                                        )
                                    }
                                }
                            )
                        }
                )
            ),
            SpaceUiData(
                space = bottomSpace
            )
        )
    }

    // A button without an action is not shown
    private fun RentInvoiceItem.Promo.Item.Default.Button?.createMainButtonUiData(
        item: RentInvoiceItem.Promo.Item.Default
    ): Chip48UiData? {
        // A null button gives null here, which listOfNotNull in promoBlocks then removes.
        return this?.run {
            // The button's action becomes the click payload; a button whose action is null yields
            // no chip.
            action?.let { action ->
                Chip48UiData(
                    id = item.toString(),
                    data = Chip48Data(
                        style = Chip48Style.ACCENT,
                        title = title.toComponentText()
                    ),
                    widthMode = ComponentWidthMode.Full,
                    clickData = ClickData(id = "", payload = action)
                )
            }
        }
    }

    private fun RentInvoiceItem.Promo.Item.Voucher.createVoucherMainButtonUiData(
        promoCodeUsed: Boolean
    ): Chip48UiData {
        // Once the code is marked as copied no click data is attached, and the icon and switching
        // state below follow the same flag.
        val clickData = if (promoCodeUsed) null else ClickData(payload = code, id = copyCodeActionId())
        // The chip gets no title here; its look comes from the style, the trailing icon and
        // isSwitchingOn.
        return Chip48UiData(
            id = copyCodeActionId(),
            data = Chip48Data(
                Chip48Style.ACCENT,
                trailingIcon = ComponentIcon.Image.Drawable(
                    if (promoCodeUsed) {
                        R.drawable.ic_24_check_mark
                    } else {
                        R.drawable.ic_24_copy
                    }
                ),
                isSwitchingOn = promoCodeUsed
            ),
            widthMode = ComponentWidthMode.Full,
            clickData = clickData
        )
    }

    private fun RentInvoiceItem.Promo.Item.Voucher.createVoucherShareButtonUiData(): Chip48UiData {
        // Unlike the main chip, the share chip always carries click data with the voucher code as
        // payload, whatever codeCopied is.
        val clickData = ClickData(payload = code, id = shareCodeActionId())
        return Chip48UiData(
            id = shareCodeActionId(),
            data = Chip48Data(
                Chip48Style.ACCENT,
                trailingIcon = ComponentIcon.Image.Drawable(
                    R.drawable.ic_24_sharing
                )
            ),
            widthMode = ComponentWidthMode.Full,
            clickData = clickData
        )
    }
    // endregion Promo blocks

    // region Bottom static blocks
    private fun rateBlocks(
        block: UiBlock,
        rideReviewMark: RideReviewCardData.Mark?,
        rentId: String
    ): List<UiData> {
        // copy replaces markValue with the selected mark's value, or with null when no mark is
        // given, before the feedback mapper builds its items; a section space is then appended.
        return (block as RateUiBlock)
            .copy(markValue = rideReviewMark?.value)
            .let { feedbackRateUiDataMapper.mapToUiData(it, rentId) } +
                SpaceUiData(
                    space = sectionSpace
                )
    }

    private fun commonBlocks(
        block: UiBlock
    ): List<UiData> {
        // Whatever the common mapper returns for the block is followed by one section space, even
        // when that list is empty.
        return commonUiBlockMapper.uiBlockItemsFor(block) + SpaceUiData(
            space = sectionSpace
        )
    }

    // endregion Bottom static blocks

    // region Rent route blocks
    private fun buildRouteSection(
        rentId: String,
        dataState: ScreenState<RentInvoiceData>,
        mapRoute: MapRouteData?
    ): List<UiData> = buildRouteList(
        rentId = rentId,
        data = (dataState as ScreenState.Data<RentInvoiceData>).data,
        mapRoute = mapRoute
    )

    /**
     * Either part may be missing: the map preview with its trailing space appears only when
     * mapPreview returns non-null, and the history part only when data.route is non-null, so the
     * result can be empty.
     */
    private fun buildRouteList(
        rentId: String,
        data: RentInvoiceData,
        mapRoute: MapRouteData?
    ): List<UiData> = buildMutableList {
        // Returns null when shouldLoadMap is false, which skips the preview and its space.
        val mapPreviewData = data.mapPreview(rentId, mapRoute)
        if (mapPreviewData != null) {
            addItem { mapPreviewData }
            addItem {
                SpaceUiData(
                    space = sectionSpace
                )
            }
        }
        // The route history is set off from the map preview by a thick divider.
        data.route?.let { route ->
            addItem { routeDivider() }
            addItems { historyBlocks(route) }
        }
    }

    private fun routeDivider() = DividerUiData(
        id = "divider",
        data = DividerData.Thick
    )

    /**
     * Delegates entirely to the common mapper, unlike commonBlocks, which also appends a space.
     */
    private fun historyBlocks(
        block: RentsHistoryRouteUiBlock
    ): List<UiData> {
        return commonUiBlockMapper.uiBlockItemsFor(block)
    }
    // endregion Rent route blocks

    private fun RentInvoiceData.mapPreview(
        rentId: String,
        mapRoute: MapRouteData?
    ): MapPreviewUiData? {
        // The preview is built only when shouldLoadMap is set; the route bitmap alone does not
        // decide it.
        return if (shouldLoadMap) {
            // rentId is used as the component id and as the preview data's first argument; the
            // preview click and the placeholder click carry different ids, so retrying the route
            // and opening the map can be told apart.
            MapPreviewUiData(
                id = rentId,
                data = MapPreviewData(
                    rentId,
                    style = MapPreviewStyle.ROUNDED,
                    state = if (mapRoute?.uiState is MapRouteUiState.Error) {
                        // Chosen only when a route was passed and its uiState is Error; a null
                        // mapRoute falls through to Content with a null image.
                        MapPreviewData.State.Error
                    } else {
                        // The badges are shown as a fixed label group, and the button's title
                        // comes from a string resource.
                        MapPreviewData.State.Content(
                            badge = LabelGroupData(
                                uiItems = mapRouteBadges(badges),
                                mode = LabelGroupMode.FIXED
                            ),
                            image = mapRoute?.bitmap,
                            button = Button48Data.Content(
                                title = resourceManager.getString(R.string.rent_invoice_readme).toComponentText(),
                                enabled = true,
                                style = Button48Style.createWithBackground()
                            ),
                            colorParams = ColorParams(R.color.view_background)
                        )
                    }
                ),
                clickData = ClickData(
                    id = "map_retry_load_route"
                ),
                mapPlaceholderClickData = ClickData(
                    id = "map_open"
                )
            )
        } else {
            null
        }
    }

    /**
     * One label per badge, in list order; an empty list gives an empty label group.
     */
    private fun mapRouteBadges(
        list: List<RentInvoiceData.MapRouteBadge>
    ): List<UiData> = buildMutableList {
        list.forEach { badge ->
            addItem { badge.toLabelMap() }
        }
    }

    /**
     * Each label's id is the badge's toString(), and the label shows only the badge title.
     */
    private fun RentInvoiceData.MapRouteBadge.toLabelMap() = LabelMapUiData(
        id = toString(),
        labelMapData = LabelMapData(
            title = title.toComponentText()
        )
    )

    /**
     * The code and the copy label are passed as format arguments in this order, so they must match
     * the placeholders of the rent_invoice_code resource.
     */
    fun formatCode(code: String): String = resourceManager.getFormattedString(
        R.string.rent_invoice_code,
        code,
        resourceManager.getString(R.string.rent_invoice_button_copy)
    )

    /**
     * Each spacing is read from resources on first access and cached for the life of this mapper;
     * lazy's default mode is synchronized, so a first access from several threads still reads it
     * once.
     */
    private val topSpace: Int
            by lazy { resourceManager.getDimensionPixelSize(R.dimen.rentInvoicePromoTopSpace) }

    private val itemSpace: Int
            by lazy { resourceManager.getDimensionPixelSize(R.dimen.rentInvoiceInvoiceItemSpace) }

    /**
     * sectionSpace serves both as a vertical gap across all sections and as the start indent of
     * the thin dividers.
     */
    private val sectionSpace: Int
            by lazy { resourceManager.getDimensionPixelSize(R.dimen.rentInvoiceInvoiceSectionSpace) }

    private val bottomSpace: Int
            by lazy { resourceManager.getDimensionPixelSize(R.dimen.rentInvoicePromoBottomSpace) }

    private companion object
}
