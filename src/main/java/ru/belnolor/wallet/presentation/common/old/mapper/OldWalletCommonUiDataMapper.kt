/*
 * Builds the wallet screen's header model and list items from wallet screen data, choosing among
 * loading, invalid, loaded and empty states from two flags. mapItems and mapHeader are the entry
 * points: both take the same flags and data and decide the state separately, then call private
 * builders. The list is put together in a fixed order: settings group, promo block, FAQ, then
 * action button, with spacers between the sections. Generic blocks are handed to
 * CommonUiBlockMapper, ActionButtonUiBlockMapper and BadgeUiMapper. The class holds no mutable
 * state, and strings for placeholder states come from resourceManager.
 */
package ru.belnolor.wallet.presentation.common.old.mapper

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
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.compose.list_item.ListItemGroupComposeUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.R
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.domain.entity.PromoItem
import ru.belnolor.wallet.domain.entity.PromoUiBlock
import ru.belnolor.wallet.domain.entity.WalletDetailsHeader
import ru.belnolor.wallet.domain.entity.WalletScreenData
import ru.belnolor.wallet.domain.entity.WalletScreenHistoryAction
import ru.belnolor.wallet.presentation.common.data.InverseSecondaryButtonData
import ru.belnolor.wallet.presentation.common.data.WalletDefaultPromoItemUiData
import ru.belnolor.wallet.presentation.common.data.WalletLoadStubUiData
import ru.belnolor.wallet.presentation.common.data.WalletPromoCodeItemUiData
import ru.belnolor.wallet.presentation.common.data.WalletPromoTitleUiData
import ru.belnolor.wallet.presentation.common.old.data.OldWalletHeaderUiData

/**
 * Holds only private val collaborators, so each call rebuilds its result from the arguments alone.
 */
@Deprecated(message = "use WalletCommonUiDataMapper")
internal class OldWalletCommonUiDataMapper(
    private val resourceManager: ResourceManager,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val badgeUiMapper: BadgeUiMapper,
) {

    /**
     * The order of checks matters: loading wins over invalid, so a screen that is both loading and
     * invalid shows the loading stub. walletBalance is only null-checked here and does not feed
     * the items. If loading is false and data is valid but either object is null, the list is
     * empty.
     */
    fun mapItems(
        walletCurrencyData: WalletScreenData?,
        walletBalance: WalletBalance?,
        isLoadingState: Boolean,
        isValidData: Boolean,
    ): List<UiData> = when {
        isLoadingState -> createLoadingStubs()
        !isValidData -> createInvalidStubs()
        walletCurrencyData != null && walletBalance != null -> walletCurrencyData.buildScreenItems()
        else -> emptyList()
    }

    /**
     * Unlike mapItems, every non-loaded case (loading, invalid or missing data) gives the same
     * empty header, so the header has no separate loading variant. For example,
     * isLoadingState=true with BONUS yields the bonus placeholder title and the create-bonus-card
     * texts.
     */
    fun mapHeader(
        walletCurrencyData: WalletScreenData?,
        walletBalance: WalletBalance?,
        isLoadingState: Boolean,
        isValidData: Boolean,
        walletType: WalletType,
    ): OldWalletHeaderUiData = if (!isLoadingState && isValidData && walletCurrencyData != null && walletBalance != null) {
        createLoadedHeader(walletCurrencyData, walletBalance, walletType)
    } else {
        createEmptyHeader(walletType)
    }

    private fun createLoadingStubs(): List<UiData> {
        // Both stubs share STUB_ID, and only the isLoading flag tells them apart.
        return listOf(WalletLoadStubUiData(STUB_ID, isLoading = true))
    }

    private fun createInvalidStubs(): List<UiData> {
        return listOf(WalletLoadStubUiData(STUB_ID, isLoading = false))
    }

    private fun createLoadedHeader(
        screenData: WalletScreenData,
        balance: WalletBalance,
        walletType: WalletType,
    ): OldWalletHeaderUiData {
        // With non-null screenData the title always comes from header.title, or is empty when
        // either is missing. It never falls back to the resource titles.
        val screenTitle = resolveHeaderTitle(screenData, walletType)
        // A missing header or subtitle becomes an empty string, which makes createBalanceSubtitle
        // return null.
        val headerSubtitle = screenData.header?.subtitle.orEmpty()
        // headerAdditionalItem is null when the header or its additional block is absent.
        return OldWalletHeaderUiData(
            pageHeaderData = createPageHeaderWithTitle(screenData),
            headerTitle = screenTitle.toComponentText(),
            headerTitleBalance = balance.balance.toComponentText(),
            headerTitleChip = createDefaultChip(walletType),
            headerAdditionalTitleChip = createHistoryChip(screenData.historyAction, walletType),
            headerButton = createHeaderButton(walletType, screenData.header?.mainActionButton),
            headerSubTitleBalance = createBalanceSubtitle(walletType, headerSubtitle),
            headerBonusIcon = createBonusIcon(walletType),
            headerImage = createImage(screenData.header?.backgroundImage.orEmpty()),
            headerAdditionalItem = screenData.header?.additional?.let { createHeaderAdditional(it) },
        )
    }

    private fun createEmptyHeader(walletType: WalletType): OldWalletHeaderUiData {
        val headerTitle = resolveHeaderTitle(null, walletType)
        // Any type other than CURRENCY, BONUS included, gets the bonus texts here and on the next
        // choice.
        val headerSubtitleRes = if (walletType == WalletType.CURRENCY) {
            R.string.wallet_create_currency_card_title
        } else {
            R.string.wallet_create_bonus_card_title
        }
        val headerSubtitleText = if (walletType == WalletType.CURRENCY) {
            R.string.wallet_create_currency_card_subtitle
        } else {
            R.string.wallet_create_bonus_card_subtitle
        }
        // Arguments are passed by position, so their order must match OldWalletHeaderUiData's
        // constructor. Parameters not given keep their defaults, so the balance, buttons, image
        // and extra chip stay unset.
        return OldWalletHeaderUiData(
            createPageHeader(),
            headerTitle.toComponentText(),
            resourceManager.getString(headerSubtitleRes).toComponentText(),
            resourceManager.getString(headerSubtitleText).toComponentText(),
            createDefaultChip(walletType),
        )
    }

    /**
     * Loaded data takes priority over the type. Without data, CURRENCY and BONUS map to their
     * resource titles, and any other type yields an empty string.
     */
    private fun resolveHeaderTitle(screenData: WalletScreenData?, walletType: WalletType): String {
        return when {
            screenData != null -> screenData.header?.title.orEmpty()
            walletType == WalletType.CURRENCY -> resourceManager.getString(R.string.wallet_currency_title)
            walletType == WalletType.BONUS -> resourceManager.getString(R.string.wallet_bonus_title)
            else -> ""
        }
    }

    /**
     * The empty-state bar has only a back arrow and an explicit background colour. The loaded
     * variant below sets a title and an optional right button instead, and leaves background at
     * its default.
     */
    private fun createPageHeader(): PageHeaderData {
        return PageHeaderData(
            leftButton = PageHeaderData.LeftButton(
                icon = ComponentIcon.Image.Drawable(R.drawable.ic_arrow_back_24dp),
            ),
            rightButton = null,
            background = PageHeaderData.Background(R.color.dm_background),
        )
    }

    private fun createPageHeaderWithTitle(screenData: WalletScreenData): PageHeaderData {
        return PageHeaderData(
            title = PageHeaderData.Title(
                collapsingTitle = screenData.header?.title.orEmpty().toComponentText(),
            ),
            leftButton = PageHeaderData.LeftButton(
                icon = ComponentIcon.Image.Drawable(R.drawable.ic_arrow_back_24dp),
            ),
            rightButton = screenData.historyAction?.iconUrl?.let {
                // The right button appears only when historyAction and its iconUrl are both
                // non-null.
                PageHeaderData.RightButton(icon = ComponentIcon.Image.Url(it))
            },
        )
    }

    /**
     * CURRENCY gets the accent style and every other type the textual one. The title is always
     * empty, with a back-arrow drawable at the end.
     */
    private fun createDefaultChip(walletType: WalletType): Chip32Data = Chip32Data(
        style = if (walletType == WalletType.CURRENCY) Chip32Style.activeAccent else Chip32Style.defaultTextual,
        title = ComponentText(),
        iconEnd = ComponentIcon.Image.Drawable(R.drawable.ic_arrow_back_24dp),
    )

    /**
     * Null when there is no history action. The style rule matches createDefaultChip, but the icon
     * is loaded from the action's URL.
     */
    private fun createHistoryChip(historyAction: WalletScreenHistoryAction?, walletType: WalletType): Chip32Data? {
        return historyAction?.let {
            Chip32Data(
                style = if (walletType == WalletType.CURRENCY) Chip32Style.activeAccent else Chip32Style.defaultTextual,
                title = ComponentText(),
                iconEnd = ComponentIcon.Image.Url(it.iconUrl),
            )
        }
    }

    private fun createHeaderButton(
        walletType: WalletType,
        action: ActionButtonUiBlock?,
    ): InverseSecondaryButtonData? {
        // Only BONUS wallets with a mainActionButton get a button. Its click payload is the
        // block's action as is.
        return if (walletType == WalletType.BONUS && action != null) {
            InverseSecondaryButtonData(
                title = action.title.toComponentText(),
                clickData = ClickData(payload = action.action),
            )
        } else {
            null
        }
    }

    /**
     * Only BONUS wallets get the icon; every other type gets null.
     */
    private fun createBonusIcon(walletType: WalletType): ComponentIcon.Image? {
        return when {
            walletType == WalletType.BONUS -> ComponentIcon.Image.Drawable(R.drawable.ic_smile_circle_24dp)
            else -> null
        }
    }

    private fun createBalanceSubtitle(
        walletType: WalletType,
        headerSubTitle: String,
    ): OldWalletHeaderUiData.BalanceSubtitle? {
        // Both conditions are required, so CURRENCY never shows a subtitle even when the text is
        // present.
        return if (walletType == WalletType.BONUS && headerSubTitle.isNotEmpty()) {
            OldWalletHeaderUiData.BalanceSubtitle(
                text = headerSubTitle.toComponentText(),
                textColor = ColorParams(R.color.dm_accent),
            )
        } else {
            null
        }
    }

    /**
     * The caller turns a missing URL into an empty string, so a missing background image ends up
     * as null here.
     */
    private fun createImage(imageUrl: String): ComponentIcon.Image? {
        return when {
            imageUrl.isNotEmpty() -> ComponentIcon.Image.Url(imageUrl)
            else -> null
        }
    }

    private fun createHeaderAdditional(
        additional: WalletDetailsHeader.Additional,
    ): OldWalletHeaderUiData.HeaderAdditional {
        return OldWalletHeaderUiData.HeaderAdditional(
            title = additional.title.toComponentText(),
            icon = ComponentIcon.Image.Url(additional.iconUrl),
        )
    }

    /**
     * Example: with no settings items and a promo block holding a title and two items, the result
     * is [promoSpacer, title, topSpacer, item1, bottomSpacer, item2, bottomSpacer], followed by
     * FAQ items and the button if present.
     */
    private fun WalletScreenData.buildScreenItems(): List<UiData> = buildMutableList {
        val groupItem = createSettingItemsGroup(settingItems)
        if (groupItem != null) {
            // The settings group is wrapped in default spacers only when at least one list item
            // survived the filtering.
            addItem { createSettingsTopSpacer() }
            addItem { groupItem.wrapSettingsGroup() }
            addItem { createSettingsBottomSpacer() }
        }
        val promoItems = createPromoItems(promo)
        // The lead spacer is needed only without a settings group, since the settings bottom
        // spacer already separates the two sections.
        if (groupItem == null && promoItems.isNotEmpty()) addItem { createPromoSpacer() }
        addItems { promoItems.wrapPromoList() }
        // A null faq or button simply drops that section.
        faq?.let { addItems { mapFaqBlocks(it) } }
        button?.let { addItem { createActionButtonItem(it) } }
    }

    /**
     * Items from every block are flattened, and anything that is not a ListItemComposeUiData is
     * dropped silently. If nothing survives, the result is null, which removes the whole settings
     * section and its spacers.
     */
    private fun createSettingItemsGroup(settingItems: List<UiBlock>): UiData? = settingItems
        .map { commonUiBlockMapper.uiBlockItemsFor(it) }
        .flatten()
        .filterIsInstance<ListItemComposeUiData>()
        .takeIf { it.isNotEmpty() }
        ?.let { items ->
            ListItemGroupComposeUiData(
                id = SETTING_ITEMS_ID,
                listItems = items,
                spaceBetweenItems = 20,
            )
        }

    private fun createPromoItems(block: PromoUiBlock?): List<UiData> {
        val items = block?.items.orEmpty()
        // A null block or empty item list gives no output at all, so a title is never shown
        // without items.
        if (items.isEmpty()) return emptyList()
        return buildMutableList {
            // The title and its top spacer are added only when the title is non-empty.
            block?.title.orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    addItem { createPromoTitle(it) }
                    addItem { createPromoTopSpacer() }
                }
            // Every promo item, including the last, is followed by a bottom spacer.
            items.forEach { item ->
                when (item) {
                    is PromoItem.Default -> createDefaultPromoItem(item)
                    is PromoItem.PromoCode -> createPromoCodeItem(item)
                }.also { uiData ->
                    addItem { uiData.wrapPromoItem() }
                    addItem { createPromoBottomSpacer() }
                }
            }
        }
    }

    /**
     * The id is the item's toString(), so uniqueness within the list depends on how PromoItem
     * renders itself. Two items with the same string would share an id.
     */
    private fun createDefaultPromoItem(item: PromoItem.Default): WalletDefaultPromoItemUiData {
        return WalletDefaultPromoItemUiData(
            id = item.toString(),
            title = item.title.toComponentText(),
            subtitle = item.subtitle.toComponentText(),
            imageLeft = item.imageLeft?.let { ComponentIcon.Image.Url(it) },
            imageRight = item.imageRight?.let { ComponentIcon.Image.Url(it) },
            badgeData = item.badge?.let { badgeUiMapper.toBadgeUiData(it) },
            clickData = item.actionItem?.let { ClickData(payload = it) },
        )
    }

    /**
     * A click handler can tell three click sources apart: the whole card (clickData), the optional
     * button (buttonData), and the code itself (codeClickData, id "copy", with the raw code as
     * payload).
     */
    private fun createPromoCodeItem(item: PromoItem.PromoCode): WalletPromoCodeItemUiData {
        return WalletPromoCodeItemUiData(
            id = item.toString(),
            title = item.title.toComponentText(),
            subtitle = item.subtitle.toComponentText(),
            code = item.code.toComponentText(),
            imageLeft = item.imageLeft?.let { ComponentIcon.Image.Url(it) },
            imageRight = item.imageRight?.let { ComponentIcon.Image.Url(it) },
            badgeData = item.badge?.let { badgeUiMapper.toBadgeUiData(it) },
            buttonData = item.button?.let {
                InverseSecondaryButtonData(
                    title = it.title.toComponentText(),
                    clickData = ClickData(payload = it.action),
                )
            },
            clickData = item.actionItem?.let { ClickData(payload = it) },
            codeClickData = ClickData(id = "copy", payload = item.code),
        )
    }

    /**
     * The title text doubles as the item id.
     */
    private fun createPromoTitle(title: String): UiData = WalletPromoTitleUiData(
        id = title,
        title = title.toComponentText(),
    )

    /**
     * These wrap helpers, and wrapSettingsGroup below, return their receiver unchanged.
     */
    private fun UiData.wrapPromoItem() = this

    private fun List<UiData>.wrapPromoList() = this

    /**
     * The promo top spacer uses the medium spacing, and the other spacers use the default.
     */
    private fun createPromoTopSpacer(): UiData = SpaceUiData(Dimens.spacingMedium())

    private fun createPromoBottomSpacer(): UiData = SpaceUiData(Dimens.spacingDefault())

    private fun createPromoSpacer(): UiData = SpaceUiData(Dimens.spacingDefault())

    private fun createSettingsTopSpacer(): UiData = SpaceUiData(Dimens.spacingDefault())

    private fun UiData.wrapSettingsGroup(): UiData = this

    private fun createSettingsBottomSpacer(): UiData = SpaceUiData(Dimens.spacingDefault())

    /**
     * FAQ rendering is delegated entirely, and whatever items the common mapper returns are
     * appended unfiltered.
     */
    private fun mapFaqBlocks(block: FaqUiBlock): List<UiData> = commonUiBlockMapper.uiBlockItemsFor(block)

    private fun createActionButtonItem(block: ActionButtonUiBlock): UiData = createActionButton(block)

    /**
     * The click id is the actionId when the action is UiBlockAction.Ok, and the block id
     * otherwise. The payload is always the full action. For example, an Ok action with actionId
     * "x" gives id "x", and any other action gives block.id.
     */
    private fun createActionButton(block: ActionButtonUiBlock): ActionButtonWidgetUiData {
        val uiBlockAction = block.action as? UiBlockAction.Ok

        return actionButtonUiBlockMapper.createPrimaryWidget(
            block = block,
            sidePadding = Dimens.spacingDefault(),
            clickData = ClickData(
                id = uiBlockAction?.actionId ?: block.id,
                payload = block.action,
            ),
            enabled = block.isEnable,
        )
    }

    private companion object {
        const val STUB_ID = "id_stub"
        /**
         * A single constant id assumes at most one settings group per list, which buildScreenItems
         * keeps.
         */
        const val SETTING_ITEMS_ID = "id_setting_items"
    }
}
