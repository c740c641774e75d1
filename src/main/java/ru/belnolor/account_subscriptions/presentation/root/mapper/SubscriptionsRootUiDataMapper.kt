/*
 * Turns a ScreenState of SubscriptionsData into the subscriptions screen's content rows, its page
 * header and its bottom buttons. Callers pass the same state and selected tab position to
 * createScreenItems, createHeader and createButtons. In the Data state each of them looks up the
 * page at that position with getOrNull, so an out-of-range position gives no page rows, an empty
 * header title and no buttons instead of an exception. Each page is built block by block: known
 * subscription block types go to local builders, and every other block goes to
 * CommonUiBlockMapper. A shared processingActionId marks the button whose router id matches it as
 * loading.
 */
package ru.belnolor.account_subscriptions.presentation.root.mapper

import ru.belnolor.account_subscriptions.R
import ru.belnolor.account_subscriptions.domain.entity.ActionsListItemUiBlock
import ru.belnolor.account_subscriptions.domain.entity.CarouselBenefitsUiBlock
import ru.belnolor.account_subscriptions.domain.entity.PaidProblemsUiBlock
import ru.belnolor.account_subscriptions.domain.entity.SubscriptionBadgesGroupUiBlock
import ru.belnolor.account_subscriptions.domain.entity.SubscriptionsData
import ru.belnolor.account_subscriptions.presentation.root.data.PaidProblemsUiData
import ru.belnolor.account_subscriptions.presentation.root.data.SubscriptionsLoadStubUiData
import ru.belnolor.account_subscriptions.presentation.root.data.carousel.CarouselAdditionalTextUiData
import ru.belnolor.account_subscriptions.presentation.root.data.carousel.CarouselBenefitUiData
import ru.belnolor.account_subscriptions.presentation.root.data.carousel.CarouselItemUiData
import ru.belnolor.account_subscriptions.presentation.root.data.carousel.CarouselUiData
import ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32.Button32Data
import ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32.Button32Style
import ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32.Button32UiData
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.headerImageHeight
import ru.belnolor.design_system.labelRadius
import ru.belnolor.design_system.paidProblemRadius
import ru.belnolor.design_system.textSpacing
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.label.LabelData
import ru.belnolor.design_system.components.label.LabelStyle
import ru.belnolor.design_system.components.label.delegate.LabelUiData
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.components.label_group.delegate.LabelGroupUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.components.tabs.TabsStyle
import ru.belnolor.design_system.components.tabs.delegate.TabsUiData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildItems
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Keeps no mutable state of its own, so the result of each call depends only on its arguments and
 * the three delegated mappers.
 */
internal class SubscriptionsRootUiDataMapper(
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val toastNotificationUiMapper: ToastNotificationUiMapper
) {

    /**
     * Loading and Error each give a single stub row; Data gives an optional tab bar followed by
     * the selected page's rows. isReselectedDefaultTab is passed on to decide which tab the tab
     * bar highlights.
     */
    fun createScreenItems(
        screenState: ScreenState<SubscriptionsData>,
        processingActionId: String?,
        positionSelectedTab: Int,
        isReselectedDefaultTab: Boolean
    ): List<UiData> {
        return when (screenState) {
            is ScreenState.Loading -> createLoadingStub()
            is ScreenState.Error -> createErrorStub()
            is ScreenState.Data -> createTabItems(screenState.data, processingActionId, positionSelectedTab, isReselectedDefaultTab)
        }
    }

    fun createHeader(screenState: ScreenState<SubscriptionsData>, positionSelectedTab: Int): PageHeaderData {
        val rightButton = PageHeaderData.RightButton(
            icon = ComponentIcon.Image.Drawable(R.drawable.ds_ic_close),
        )
        // States other than Data get only the close button and the purple background, with no
        // title and no image.
        return when (screenState) {
            is ScreenState.Data -> {
                val items = screenState.data.items

                // A null page, from a position outside items, leaves both the title and the icon
                // URL as empty strings.
                val selectedPage = items.getOrNull(positionSelectedTab)

                val iconUrl = selectedPage?.iconUrl.orEmpty()

                val title = selectedPage?.title.orEmpty()

                PageHeaderData(
                    title = PageHeaderData.Title(
                        collapsingTitle = title.toComponentText()
                    ),
                    rightButton = rightButton,
                    background = PageHeaderData.Background(
                        color = R.color.purple,
                        image = ComponentIcon.Image.Url(iconUrl),
                        imageHeightMode = ComponentHeightMode.Exact(Dimens.headerImageHeight),
                    )
                )
            }

            else -> PageHeaderData(
                rightButton = rightButton,
                background = PageHeaderData.Background(
                    color = R.color.purple,
                )
            )
        }
    }

    fun createButtons(
        screenState: ScreenState<SubscriptionsData>,
        positionSelectedTab: Int,
        processingActionId: String?,
    ): List<UiData> {
        return when (screenState) {
            is ScreenState.Data -> {
                // The router id is the actionId of a UiBlockAction.Ok action, or block.id for any
                // other action. For example, an Ok action with actionId "buy" gives "buy". A
                // button shows loading only when processingActionId is non-null and equals that
                // router id, so a null processingActionId never marks a button as loading.
                // createButton32 applies the same rule.
                screenState.data.items.getOrNull(positionSelectedTab)?.buttons.orEmpty().map { block ->
                    val actionRouterId = (block.action as? UiBlockAction.Ok)?.actionId ?: block.id
                    val clickData = ClickData(actionRouterId, block.action)
                    // Bottom buttons get zero side padding and fall back to the primary button
                    // style.
                    actionButtonUiBlockMapper.createPrimaryWidget(
                        block = block,
                        sidePadding = 0,
                        clickData = clickData,
                        loading = processingActionId != null && actionRouterId == processingActionId,
                        enabled = block.isEnable,
                        defaultPrimaryStyle = PrimaryButtonStyle.primaryStyle,
                    )
                }
            }
            else -> emptyList()
        }
    }

    /**
     * Delegates entirely to ToastNotificationUiMapper.
     */
    fun createToast(uiBlock: ToastNotificationUiBlock): ToastNotificationUiData {
        return toastNotificationUiMapper.map(uiBlock)
    }

    private fun createTabItems(
        data: SubscriptionsData,
        processingActionId: String?,
        positionSelectedTab: Int,
        isReselectedDefaultTab: Boolean
    ): List<UiData> = buildItems {
        // The tabs row, when present, always comes before the page rows.
        val tabs = createTabsData(data, positionSelectedTab, isReselectedDefaultTab)
        if (tabs != null) {
            addItem { tabs }
        }
        // If no page exists at the position, the list holds only the tabs row, or nothing at all.
        data.items.getOrNull(positionSelectedTab)?.let { page ->
            addItems { createPageItems(page, processingActionId) }
        }
    }

    private fun createPageItems(
        subscriptionContentPage: SubscriptionsData.Page,
        processingActionId: String?
    ): List<UiData> = buildItems {
        // Rows follow the order of the page's uiBlocks. Single-row blocks use addItem; blocks that
        // expand to several rows use addItems.
        for (block: UiBlock in subscriptionContentPage.uiBlocks) {
            when (block) {
                is SubscriptionBadgesGroupUiBlock -> addItem { createBadgesGroupUi(block) }
                is PaidProblemsUiBlock -> addItem { createPaidProblemsData(block, processingActionId) }
                is ActionsListItemUiBlock -> addItems { createActionsItems(block) }
                is CarouselBenefitsUiBlock -> addItems { createCarouselItems(block) }
                else -> addItems { createCommonItems(block) }
            }
        }
    }

    private fun createTabsData(
        data: SubscriptionsData,
        positionSelectedTab: Int,
        isReselectedDefaultTab: Boolean
    ): TabsUiData? {
        // With zero or one page there is no tab bar, and createTabItems skips it.
        if (data.items.size < 2) return null
        // When the tab is not reselected, the highlighted tab is the first page flagged
        // isSelected, or null if no page is flagged. Otherwise it is the page at the position.
        // Example: pages A and B with B flagged. With false this gives "B"; with true and position
        // 0 it gives "A".
        val selectedTab = if (!isReselectedDefaultTab) {
            data.items.find { it.isSelected }?.title
        } else {
            data.items.getOrNull(positionSelectedTab)?.title
        }
        return TabsUiData(
            id = "id_tabs",
            data = TabsData(
                tabs = data.items.map { TabData(it.title, it.title.toComponentText()) },
                selectedTabId = selectedTab
            ),
            style = TabsStyle.createDefault(),
        )
    }

    private fun createActionsItems(uiBlock: ActionsListItemUiBlock): List<UiData> = buildItems {
        // Each item gets a section style from its index and the group size. Dividers go between
        // items but not after the last one, so three items give item, divider, item, divider,
        // item: five rows.
        uiBlock.items.forEachIndexed { idx, item ->
            val style = createItemStyle(idx, uiBlock.items.size)
            addItem { createActionListItemBlock(item, style) }
            if (idx != uiBlock.items.lastIndex) {
                addItem { createItemDivider(item, style) }
            }
        }
    }

    private fun createActionListItemBlock(
        item: ActionsListItemUiBlock.ActionListItem,
        style: ListItemBigStyle,
    ): ListItemBigUiData = createListItem(item, style)

    private fun createItemDivider(
        item: ActionsListItemUiBlock.ActionListItem,
        style: ListItemBigStyle,
    ): DividerUiData {
        // List rows use the bare title as their id, and the "id_divider_" prefix keeps divider ids
        // distinct from those.
        return createDivider(id = "id_divider_" + item.title, style)
    }

    private fun createDivider(
        id: String,
        style: ListItemBigStyle,
    ): DividerUiData {
        // The divider takes its color from the item style and is inset at the start by
        // Dimens.itemSpacing.
        return DividerUiData(
            id = id,
            data = DividerData.Thin(color = style.divider, startPadding = Dimens.itemSpacing),
            padding = ComponentPadding.zero,
        )
    }

    /**
     * Passes the item's index and the group size to ListItemSectionBuilder.sectionFor and wraps
     * the result in the Grey style.
     */
    private fun createItemStyle(itemIndex: Int, countItems: Int): ListItemBigStyle {
        return ListItemBigStyle.Grey(
            ListItemSectionBuilder.sectionFor(itemIndex, countItems)
        )
    }

    /**
     * Shares the id "id_stub" with the loading stub; the two differ only in the loading flag.
     */
    private fun createErrorStub(): List<UiData> {
        return listOf(
            SubscriptionsLoadStubUiData(id = "id_stub", loading = false)
        )
    }

    private fun createLoadingStub(): List<UiData> {
        return listOf(
            SubscriptionsLoadStubUiData(id = "id_stub", loading = true)
        )
    }

    private fun createListItem(
        item: ActionsListItemUiBlock.ActionListItem,
        style: ListItemBigStyle,
    ): ListItemBigUiData {
        // A chevron is shown unless isArrowHidden is set.
        val icon = if (!item.isArrowHidden) {
            ComponentIcon.Image.Drawable(R.drawable.ds_ic_chevron)
        } else {
            null
        }
        // The title serves as both the row id and the click id. A null subtitle gives empty
        // subtitle text and an empty icon URL. An item without an action gets null clickData.
        return ListItemBigUiData(
            id = item.title,
            listItemBigData = ListItemBigData(
                style = style,
                titlePrimary = item.title.toComponentText(),
                subtitlePrimary = item.subtitle?.text.orEmpty().toComponentText(),
                iconSubtitlePrimary = ComponentIcon.Image.Url(item.subtitle?.icon.orEmpty()),
                iconSecondary = icon,
            ),
            padding = ComponentPadding.zero,
            clickData = item.action?.let {
                ClickData(item.title, it)
            }
        )
    }

    private fun createBadgesGroupUi(
        uiBlock: SubscriptionBadgesGroupUiBlock
    ): LabelGroupUiData = LabelGroupUiData(
        id = "id_badges",
        data = LabelGroupData(uiItems = uiBlock.items.map(::createBadge)),
        padding = ComponentPadding.zero
    )

    /**
     * The badge text is used as the label id. Text and background colors come from the badge, with
     * corners rounded by Corner.labelRadius.
     */
    private fun createBadge(badge: OldBadgeData): LabelUiData = LabelUiData(
        id = badge.text,
        labelData = LabelData(
            style = LabelStyle.Custom(title = ColorParams(defaultColor = badge.textColor), background = DrawableParams(
                defaultColor = badge.backgroundColor,
                corners = DrawableCorners(Corner.labelRadius)
            )),
            title = badge.text.toComponentText()
        ),
    )

    private fun createAdditionalSubtitleItems(
        additionalSubtitle: String
    ): List<UiData> = if (additionalSubtitle.isNotEmpty()) {
        buildItems {
            addItem { createSpace() }
            addItem { createAdditionalText(additionalSubtitle) }
        }
    } else {
        emptyList()
    }

    private fun createButtonItems(button: ActionButtonUiBlock?): List<UiData> {
        // A null button gives an empty list. Otherwise the result is a spacer followed by the
        // button.
        return button?.let { buildItems { fillButtonItems(button) } }.orEmpty()
    }

    private fun MutableList<UiData>.fillButtonItems(
        block: ActionButtonUiBlock
    ) {
        addItem { createButtonSpace() }
        addItem { createActionButton(block) }
    }

    private fun createPaidProblemsData(
        uiBlock: PaidProblemsUiBlock,
        processingActionId: String?
    ): PaidProblemsUiData = PaidProblemsUiData(
        id = uiBlock.toString(),
        title = uiBlock.title.toComponentText(),
        subtitle = uiBlock.subtitle.toComponentText(),
        background = DrawableParams(
            defaultColor = uiBlock.backgroundColor,
            corners = DrawableCorners(Corner.paidProblemRadius)
        ),
        buttonData = createButton32(
            uiBlock.button,
            processingActionId
        )
    )

    private fun createButton32(
        block: ActionButtonUiBlock?,
        processingActionId: String?,
        buttonStyle: Button32Style = Button32Style.Black,
    ): Button32UiData? {
        // Without a button block there is no Button32 at all.
        block ?: return null
        val actionRouterId = (block.action as? UiBlockAction.Ok)?.actionId ?: block.id
        // The loading variant carries neither a title nor clickData. The content variant clicks
        // with the router id and the block's action as payload.
        return if (processingActionId != null && actionRouterId == processingActionId) {
            Button32UiData(
                button32Data = Button32Data.Loading(
                    style = buttonStyle
                )
            )
        } else {
            Button32UiData(
                button32Data = Button32Data.Content(
                    style = buttonStyle,
                    title = block.title.toComponentText()
                ),
                clickData = ClickData(
                    id = actionRouterId,
                    payload = block.action
                )
            )
        }
    }

    /**
     * Unlike createButtons, this uses block.id as the click id even for Ok actions and passes no
     * loading flag. Carousel buttons therefore never show loading from processingActionId.
     */
    private fun createActionButton(block: ActionButtonUiBlock): UiData {
        val clickData = ClickData(block.id, block.action)
        return actionButtonUiBlockMapper.createPrimaryWidget(
            block = block,
            clickData = clickData,
            enabled = block.isEnable,
        )
    }

    /**
     * Spacer height before a carousel button is itemSpacing, while createSpace uses textSpacing.
     */
    private fun createButtonSpace(): UiData {
        return SpaceUiData(height = Dimens.itemSpacing)
    }

    private fun createAdditionalText(
        additionalSubtitle: String
    ): UiData = CarouselAdditionalTextUiData(additionalSubtitle.toComponentText())

    private fun createSpace(): UiData {
        return SpaceUiData(height = Dimens.textSpacing)
    }

    private fun createCarouselItems(uiBlock: CarouselBenefitsUiBlock): List<UiData> =
        buildItems { fillCarousel(uiBlock) }

    /**
     * Emits the carousel, then its optional button rows, then its optional additional subtitle
     * rows, in that order.
     */
    private fun MutableList<UiData>.fillCarousel(block: CarouselBenefitsUiBlock) {
        val carouselItems = block.items.map(::createCarouselItem)
        addItem { createCarousel(block, carouselItems) }
        addItems { createCarouselButtons(block) }
        addItems { createCarouselSubtitle(block) }
    }

    private fun createCarousel(
        block: CarouselBenefitsUiBlock,
        carouselItems: List<CarouselItemUiData>,
    ): UiData {
        return CarouselUiData(
            title = block.title.toComponentText(),
            subtitle = block.subtitle.toComponentText(),
            imageUrl = ComponentIcon.Image.Url(block.imageUrl),
            uiItems = carouselItems
        )
    }

    /**
     * Maps each benefit list and its nested benefits to titles and URL icons, one entry per source
     * item.
     */
    private fun createCarouselItem(
        carouselItem: CarouselBenefitsUiBlock.BenefitList
    ): CarouselItemUiData = CarouselItemUiData(
        title = carouselItem.title.toComponentText(),
        iconUrl = ComponentIcon.Image.Url(carouselItem.iconUrl),
        uiItems = carouselItem.items.map {
            CarouselBenefitUiData(title = it.title.toComponentText(), iconUrl = ComponentIcon.Image.Url(it.iconUrl))
        },
    )

    private fun createCarouselButtons(
        block: CarouselBenefitsUiBlock
    ): List<UiData> = createButtonItems(block.button)

    private fun createCarouselSubtitle(
        block: CarouselBenefitsUiBlock
    ): List<UiData> = createAdditionalSubtitleItems(block.additionalSubtitle)

    /**
     * Fallback for every block type not matched in createPageItems.
     */
    private fun createCommonItems(block: UiBlock): List<UiData> =
        commonUiBlockMapper.uiBlockItemsFor(block)
}
