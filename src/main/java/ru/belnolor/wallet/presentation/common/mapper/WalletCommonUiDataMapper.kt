/*
 * Turns a ScreenState of wallet data into two outputs: a header model and a flat list of recycler
 * items. Subclasses supply the balance content, error header, default title and chip style, and
 * may supply a primary button style. For the Data state, header parts come from detailsData.header
 * with fallbacks. The list is assembled in a fixed order: settings group, promo section, FAQ
 * items, then a bottom action button, with spacer items between them. Settings and FAQ expansion
 * go to CommonUiBlockMapper, buttons go to ActionButtonUiBlockMapper and badges go to
 * BadgeUiMapper. The class keeps no state beyond these injected mappers and the resource manager.
 */
package ru.belnolor.wallet.presentation.common.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.faq.FaqUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.compose.list_item.ListItemGroupComposeUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildListOf
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.R
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.entity.PromoItem
import ru.belnolor.wallet.domain.entity.PromoUiBlock
import ru.belnolor.wallet.domain.entity.WalletDetailsData
import ru.belnolor.wallet.presentation.common.data.InverseSecondaryButtonData
import ru.belnolor.wallet.presentation.common.data.WalletDefaultPromoItemUiData
import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData
import ru.belnolor.wallet.presentation.common.data.WalletLoadStubUiData
import ru.belnolor.wallet.presentation.common.data.WalletPromoCodeItemUiData
import ru.belnolor.wallet.presentation.common.data.WalletPromoTitleUiData
import ru.belnolor.wallet.presentation.common.data.WalletScreenData

abstract class WalletCommonUiDataMapper(
    private val resourceManager: ResourceManager,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val badgeUiMapper: BadgeUiMapper,
) : WalletUiDataMapper {

    private companion object {
        /**
         * The refresh widget, its button and its click all carry this id, so a click handler can
         * match the refresh action by it.
         */
        private const val ID_ACTION_REFRESH_DATA: String = "id_action_refresh_data"
        /**
         * The error stub and the loading stub both use this id, so moving between those states
         * yields an item with the same id whose isLoading flag differs.
         */
        private const val ID_PLACEHOLDER: String = "id_stub"
        private const val ID_SETTINGS_ITEMS: String = "id_setting_items"
    }

    /**
     * This is null unless a subclass overrides it. Only the header's main button receives it; the
     * bottom list button always gets null.
     */
    protected open val defaultPrimaryStyle: PrimaryButtonStyle?
        get() = null

    abstract fun createBalanceContent(balance: WalletBalance): WalletHeaderUiData.Content.Balance
    protected abstract fun createErrorHeader(): WalletHeaderUiData.Error
    protected abstract fun createDefaultTitle(): ComponentText
    protected abstract fun getChipStyle(): Chip32Style

    /**
     * Because there is no else branch, every ScreenState kind must be handled here and in
     * mapScreenItems.
     */
    override fun mapHeader(screenDataState: ScreenState<WalletScreenData>): WalletHeaderUiData {
        return when (screenDataState) {
            is ScreenState.Data -> createHeaderContent(screenDataState.data)
            is ScreenState.Error -> createErrorHeader()
            is ScreenState.Loading -> createLoadingHeader()
        }
    }

    /**
     * Error and Loading each produce a single placeholder item; only Data produces real content.
     */
    override fun mapScreenItems(screenDataState: ScreenState<WalletScreenData>): List<UiData> {
        return when (screenDataState) {
            is ScreenState.Data -> createScreenItems(screenDataState.data)
            is ScreenState.Error -> createStubList()
            is ScreenState.Loading -> createLoadingStubList()
        }
    }

    private fun createStubList(): List<WalletLoadStubUiData> {
        return listOf(
            WalletLoadStubUiData(
                id = ID_PLACEHOLDER,
                isLoading = false,
            )
        )
    }

    private fun createLoadingStubList(): List<WalletLoadStubUiData> {
        return listOf(
            WalletLoadStubUiData(
                id = ID_PLACEHOLDER,
                isLoading = true,
            )
        )
    }

    /**
     * Uses Chip32Style.createDefault() rather than getChipStyle(), and an empty chip text.
     */
    private fun createLoadingHeader(): WalletHeaderUiData.Loading {
        return WalletHeaderUiData.Loading(
            title = createDefaultTitle(),
            backActionButton = Chip32Data(
                style = Chip32Style.createDefault(),
                title = ComponentText(),
                iconEnd = ComponentIcon.Image.Drawable(R.drawable.ic_back),
            ),
        )
    }

    private fun createHeaderContent(
        data: WalletScreenData,
    ): WalletHeaderUiData.Content {
        // Every part reads detailsData.header with a fallback. A missing header gives the default
        // title, no subtitle, no additional row, no right chip and no main button. It also gives
        // an empty background url.
        return WalletHeaderUiData.Content(
            title = createTitleText(data.detailsData),
            balance = createBalanceContent(data.balance),
            subTitle = createSubtitle(data.detailsData),
            additional = createAdditionalContent(data.detailsData),
            collapsedPageHeader = createPageHeader(data.detailsData),
            backActionButton = createDefaultChip(),
            rightActionButton = createActionChip(data.detailsData),
            mainActionButton = createActionButton(data.detailsData),
            backgroundImage = ComponentIcon.Image.Url(
                url = data.detailsData.header?.backgroundImage.orEmpty(),
            ),
        )
    }

    /**
     * It reuses createTitleText, so the collapsed and expanded titles come from the same data. The
     * right button appears under the same condition as createActionChip and uses the same iconUrl.
     */
    protected fun createPageHeader(
        detailsData: WalletDetailsData,
    ): PageHeaderData {
        return PageHeaderData(
            title = PageHeaderData.Title(
                collapsingTitle = createTitleText(detailsData),
            ),
            leftButton = PageHeaderData.LeftButton(
                icon = ComponentIcon.Image.Drawable(
                    resId = R.drawable.ic_back,
                ),
            ),
            rightButton = detailsData.header?.rightActionButton?.let { block ->
                PageHeaderData.RightButton(
                    icon = ComponentIcon.Image.Url(
                        url = block.iconUrl,
                    ),
                )
            },
        )
    }

    private fun createTitleText(
        detailsData: WalletDetailsData,
    ): ComponentText {
        // It falls back to the subclass title when either the header or its title is null.
        return detailsData.header?.title?.toComponentText()
            ?: createDefaultTitle()
    }

    private fun createSubtitle(
        detailsData: WalletDetailsData,
    ): ComponentText? {
        return detailsData.header?.subtitle?.toComponentText()
    }

    private fun createAdditionalContent(
        detailsData: WalletDetailsData,
    ): WalletHeaderUiData.Content.Additional? {
        return detailsData.header?.additional?.let { additionalDetails ->
            WalletHeaderUiData.Content.Additional(
                text = additionalDetails.title.toComponentText(),
                icon = ComponentIcon.Image.Url(
                    url = additionalDetails.iconUrl,
                ),
            )
        }
    }

    private fun createActionButton(
        detailsData: WalletDetailsData,
    ): ActionButtonWidgetUiData? {
        // The header main button gets the subclass defaultPrimaryStyle, unlike
        // createActionButtonItem, which passes none.
        return detailsData.header?.mainActionButton?.let { block ->
            toActionButtonData(block, defaultPrimaryStyle)
        }
    }

    /**
     * Four spacer helpers return the same default height and differ only in where
     * createScreenItems places them.
     */
    private fun createLeadingSpace(): UiData {
        return SpaceUiData(
            height = Dimens.spacingDefault(),
        )
    }

    private fun createTopSpace(): UiData {
        return SpaceUiData(
            height = Dimens.spacingDefault(),
        )
    }

    /**
     * This is the only medium-height spacer; it separates a promo section title from the first
     * item.
     */
    private fun createMediumSpace(): UiData {
        return SpaceUiData(
            height = Dimens.spacingMedium(),
        )
    }

    private fun createBottomSpace(): UiData {
        return SpaceUiData(
            height = Dimens.spacingDefault(),
        )
    }

    private fun createItemSpace(): UiData {
        return SpaceUiData(
            height = Dimens.spacingDefault(),
        )
    }

    private fun createScreenItems(
        data: WalletScreenData,
    ): List<UiData> {
        // Example: no settings and two promos under the title Offers gives a bottom spacer, the
        // title, a medium spacer, promo, item spacer, promo, item spacer, then FAQ items and the
        // button if present.
        return buildListOf<UiData> { list ->
            val settingsData = createSettingsGroup(data.detailsData.settingItems)
            if (settingsData != null) {
                addItem(list, ::createLeadingSpace)
                addItem(list) { settingsData }
                addItem(list, ::createTopSpace)
            }
            val promoItems = createPromoItems(data.detailsData.promo)
            // Without settings there is no top spacer, so a default spacer leads the promos
            // instead. With neither settings nor promos, no spacer is added at the top.
            if (settingsData == null && promoItems.isNotEmpty()) {
                addItem(list, ::createBottomSpace)
            }
            addItems(list) { promoItems }
            // FAQ and bottom button are optional and add nothing when null.
            data.detailsData.faq?.let { faqBlock ->
                addItems(list) {
                    mapFaqBlock(faqBlock)
                }
            }
            data.detailsData.button?.let { actionButtonBlock ->
                addItem(list) {
                    createActionButtonItem(actionButtonBlock)
                }
            }
        }
    }

    private fun mapFaqBlock(faqBlock: FaqUiBlock): List<UiData> {
        return commonUiBlockMapper.uiBlockItemsFor(faqBlock)
    }

    private fun createActionButtonItem(actionButtonBlock: ActionButtonUiBlock): UiData {
        return toActionButtonData(actionButtonBlock)
    }

    /**
     * The title is read through ResourceManager on each call. The style is fixed to the standard
     * style and ignores defaultPrimaryStyle.
     */
    protected fun createRefreshButton(): ActionButtonWidgetUiData {
        return ActionButtonWidgetUiData(
            id = ID_ACTION_REFRESH_DATA,
            buttonData = PrimaryButtonUiData(
                id = ID_ACTION_REFRESH_DATA,
                primaryButtonData = PrimaryButtonData.Content(
                    style = PrimaryButtonStyle.standardStyle,
                    title = resourceManager.getString(R.string.refresh).toComponentText(),
                ),
                padding = ComponentPadding.defaultPadding(),
                clickData = ClickData(
                    id = ID_ACTION_REFRESH_DATA,
                ),
            ),
            sidePadding = Dimens.spacingDefault(),
        )
    }

    /**
     * The back chip has an empty title and the back icon at its end, styled by the subclass.
     */
    protected fun createDefaultChip(): Chip32Data {
        return Chip32Data(
            style = getChipStyle(),
            title = ComponentText(),
            iconEnd = ComponentIcon.Image.Drawable(
                resId = R.drawable.ic_back,
            ),
        )
    }

    protected fun createActionChip(
        detailsData: WalletDetailsData,
    ): Chip32Data? {
        // Only the icon url varies. A header without rightActionButton gives null, so the Content
        // header gets no right chip.
        return detailsData.header?.rightActionButton?.let { block ->
            Chip32Data(
                style = getChipStyle(),
                title = ComponentText(),
                iconEnd = ComponentIcon.Image.Url(
                    url = block.iconUrl,
                ),
            )
        }
    }

    private fun createPromoItems(
        block: PromoUiBlock?,
    ): List<UiData> {
        // A null block and a block with no items both return here, so a section title is never
        // shown without items.
        val items = block?.items
            .orEmpty()

        if (items.isEmpty()) {
            return emptyList()
        }

        return buildListOf<UiData> { list ->
            fillPromoSection(
                block = block,
                items = items,
                list = list,
            )
        }
    }

    private fun fillPromoSection(
        block: PromoUiBlock?,
        items: List<PromoItem>,
        list: MutableList<UiData>,
    ) {
        // A null or empty title skips both the heading and its medium spacer, so the first item
        // starts the section.
        val sectionTitle = block?.title.orEmpty()
        if (sectionTitle.isNotEmpty()) {
            addItem(list) {
                createPromoTitle(
                    title = sectionTitle,
                )
            }
            addItem(list, ::createMediumSpace)
        }
        // Every item, the last one included, is followed by an item spacer. The when covers both
        // PromoItem kinds without an else.
        items.forEach { item ->
            val promoUiData: UiData = when (item) {
                is PromoItem.Default -> mapDefaultPromoItem(item)
                is PromoItem.PromoCode -> mapPromoCodeItem(item)
            }
            addItem(list) { promoUiData }
            addItem(list, ::createItemSpace)
        }
    }

    private fun createPromoTitle(
        title: String,
    ): UiData {
        // The title text doubles as the id, so two sections with equal titles would get equal ids.
        return WalletPromoTitleUiData(
            id = title,
            title = title.toComponentText(),
        )
    }

    private fun mapDefaultPromoItem(
        item: PromoItem.Default,
    ): WalletDefaultPromoItemUiData {
        // The id is item.toString(), so row identity follows the item's string form. The click
        // payload is the actionItem object itself, and a missing actionItem leaves the row without
        // click data.
        return WalletDefaultPromoItemUiData(
            id = item.toString(),
            title = item.title.toComponentText(),
            subtitle = item.subtitle.toComponentText(),
            imageLeft = item.imageLeft
                ?.let(ComponentIcon.Image::Url),
            imageRight = item.imageRight
                ?.let(ComponentIcon.Image::Url),
            badgeData = item.badge
                ?.let(badgeUiMapper::toBadgeUiData),
            clickData = item.actionItem
                ?.let { data ->
                    ClickData(
                        payload = data,
                    )
                },
        )
    }

    private fun mapPromoCodeItem(
        item: PromoItem.PromoCode,
    ): WalletPromoCodeItemUiData {
        // The button click carries button.action as payload and no id. The code tap below carries
        // the id copy and the raw code string instead.
        val buttonData = item.button?.let { button ->
            InverseSecondaryButtonData(
                title = button.title.toComponentText(),
                clickData = ClickData(
                    payload = button.action,
                ),
            )
        }
        // Beyond the fields it shares with default items, this adds the code text, an optional
        // button and a codeClickData that is always set.
        return WalletPromoCodeItemUiData(
            id = item.toString(),
            title = item.title.toComponentText(),
            subtitle = item.subtitle.toComponentText(),
            code = item.code.toComponentText(),
            imageLeft = item.imageLeft
                ?.let(ComponentIcon.Image::Url),
            imageRight = item.imageRight
                ?.let(ComponentIcon.Image::Url),
            badgeData = item.badge
                ?.let(badgeUiMapper::toBadgeUiData),
            buttonData = buttonData,
            clickData = item.actionItem
                ?.let { data ->
                    ClickData(
                        payload = data,
                    )
                },
            codeClickData = ClickData(
                id = "copy",
                payload = item.code,
            ),
        )
    }

    private fun createSettingsGroup(
        settingItems: List<UiBlock>,
    ): UiData? {
        // Each block may expand into several items, and anything that is not a
        // ListItemComposeUiData is dropped. An empty result returns null, so createScreenItems
        // also omits the settings spacers.
        val itemsList = settingItems
            .flatMap { commonUiBlockMapper.uiBlockItemsFor(it) }
            .filterIsInstance<ListItemComposeUiData>()
        return if (itemsList.isNotEmpty()) {
            ListItemGroupComposeUiData(
                id = ID_SETTINGS_ITEMS,
                list = itemsList,
                20,
            )
        } else {
            null
        }
    }

    private fun toActionButtonData(
        uiBlock: ActionButtonUiBlock,
        defaultPrimaryStyle: PrimaryButtonStyle? = null,
    ): ActionButtonWidgetUiData {
        // Only an Ok action supplies actionId; any other action type, or a null action, falls back
        // to the block id. The payload always carries uiBlock.action unchanged. For example, Ok
        // with actionId open gives the click id open, while another action on block btn1 gives
        // btn1.
        val action = uiBlock.action as? UiBlockAction.Ok
        val actionId = action?.actionId ?: uiBlock.id
        // enabled follows isEnable, so a disabled block is still added, just disabled.
        return actionButtonUiBlockMapper.createPrimaryWidget(
            block = uiBlock,
            sidePadding = Dimens.spacingDefault(),
            clickData = ClickData(
                id = actionId,
                payload = uiBlock.action,
            ),
            enabled = uiBlock.isEnable,
            defaultPrimaryStyle = defaultPrimaryStyle,
        )
    }

}
