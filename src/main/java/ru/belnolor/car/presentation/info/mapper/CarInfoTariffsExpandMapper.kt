/*
 * Turns a list of UiBlock into one flat list of recycler UiData. createItems walks the blocks in
 * order: CarTariffUiBlock entries are built here through addTariffBlock, and every other block is
 * passed to CommonUiBlockMapper. Card and list-item colors come from the block's CarTariffStyle
 * through createTariffColors. Favorite buttons take their colors from each action tariff's own
 * style through createFavoriteColors. Dimensions, icons and most shared colors are lazy fields,
 * read from ResourceManager once per mapper instance and reused on every later call.
 */
package ru.belnolor.car.presentation.info.mapper

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.car.domain.entity.CarTariff
import ru.belnolor.car.domain.entity.CarTariffStyle
import ru.belnolor.car.domain.entity.CarTariffUiBlock
import ru.belnolor.car.presentation.info.data.CarFixTariffUiData
import ru.belnolor.car.presentation.info.data.CarTariffColors
import ru.belnolor.car.presentation.info.data.FavoriteColors
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonHeightMode
import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.deli_ui_kit.button.ActionButtonWidthMode
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildItems
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Holds no per-call state beyond the lazily cached resources, so one instance can map any number
 * of block lists; each call to createItems builds a fresh list.
 */
class CarInfoTariffsExpandMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val badgeUiMapper: BadgeUiMapper
) {

    /**
     * Height of the SpaceUiData that addTariffBlock appends after every tariff block, in both the
     * card layout and the list layout.
     */
    private val spaceBottomDimen: Int by lazy {
        with(resourceManager) { getDimensionPixelSize(ru.belnolor.car.R.dimen.o) }
    }
    /**
     * Corner radius for the favorite buttons, passed together with buttonHeightDimen into
     * ActionButtonHeightMode.Custom.
     */
    private val cornerRadius: Float by lazy {
        with(Corner) { defaultRadius }
    }
    /**
     * Used as the stroke width of AddToFavorite buttons only; the select-button style sets no
     * stroke width.
     */
    private val buttonPaddingDimen: Int by lazy {
        with(resourceManager) { getDimensionPixelSize(ru.belnolor.car.R.dimen.i) }
    }
    private val buttonHeightDimen: Int by lazy {
        with(resourceManager) { getDimensionPixelSize(ru.belnolor.car.R.dimen.m) }
    }
    /**
     * Despite its name, this value is applied as the minHeight of each tariff list item in
     * createOldListItem, not as padding.
     */
    private val listItemPaddingDimen: Int by lazy {
        with(resourceManager) { getDimensionPixelSize(ru.belnolor.car.R.dimen.n) }
    }

    /**
     * Shown in a list item's param icon when the tariff's action is anything other than
     * AddToFavorite, including a null action; both icons are 16 by 16 and tinted with
     * colors.paramIcon.
     */
    private val notFavoriteIcon: Icon.Drawable by lazy {
        with(Sizes) { Icon.Drawable(ru.belnolor.car.R.drawable.k, width = dp16, height = dp16) }
    }
    private val favoriteIcon: Icon.Drawable by lazy {
        with(Sizes) { Icon.Drawable(ru.belnolor.car.R.drawable.i, width = dp16, height = dp16) }
    }

    private val darkColor: Int by lazy {
        with(resourceManager) { getInteger(ru.belnolor.car.R.color.d) }
    }
    private val accentColor: Int by lazy {
        with(resourceManager) { getInteger(ru.belnolor.car.R.color.s) }
    }
    private val mintColor: Int by lazy {
        with(resourceManager) { getInteger(ru.belnolor.car.R.color.z) }
    }
    private val lightColor: Int by lazy {
        with(resourceManager) { getInteger(ru.belnolor.car.R.color.h) }
    }
    private val grayColor: Int by lazy {
        with(resourceManager) { getInteger(ru.belnolor.car.R.color.i) }
    }
    private val mintLightColor: Int by lazy {
        with(resourceManager) { getInteger(ru.belnolor.car.R.color.j) }
    }
    private val secondaryColor: Int by lazy {
        resourceManager.getInteger(ru.belnolor.car.R.color.o)
    }

    /**
     * Returns an empty list for an empty input. Otherwise the items keep the order of uiBlocks,
     * and one default space is added at the very end.
     */
    fun createItems(uiBlocks: List<UiBlock>) = buildItems {
        uiBlocks.forEach { block ->
            when (block) {
                is CarTariffUiBlock -> {
                    // A tariff block may add a card or several list items, and always adds a
                    // bottom space of its own.
                    addTariffBlock(block)
                }
                else -> {
                    addItems { commonUiBlockMapper.uiBlockItemsFor(block) }
                }
            }
        }
        // isNotEmpty refers to the list being built, so the closing space is added only when at
        // least one block produced items, never to an otherwise empty result.
        if (isNotEmpty()) {
            addItem { createDefaultSpace() }
        }
    }

    // A block with a fixed tariff becomes one card with the favorite actions as buttons,
    // otherwise every tariff becomes its own list item.
    private fun MutableList<UiData>.addTariffBlock(block: CarTariffUiBlock) {
        // partition keeps the original order in both halves. FixToFavorite and AddToFavorite
        // tariffs go to actions and are rendered as buttons; all other tariffs, including those
        // with a null action, stay in tariffs.
        val (actions, tariffs) = block.tariffs.partition {
            it.action is CarTariff.Action.FixToFavorite ||
                it.action is CarTariff.Action.AddToFavorite
        }
        // Only the first SelectFix tariff is used. Any further SelectFix tariffs, and any other
        // non-action tariffs, are not shown in the card layout.
        val fixTariff = tariffs.find { it.action is CarTariff.Action.SelectFix }

        // One color set is computed per block and shared by the card or by every list item of that
        // block.
        val colors = createTariffColors(block.style)

        if (fixTariff != null) {
            addItem {
                createFixTariffBlock(
                    block, fixTariff, colors, actions,
                )
            }
        } else {
            // This iterates the whole block.tariffs list, so each index and its section shape are
            // counted against that full list.
            block.tariffs.forEachIndexed { index, tariff ->
                val badges = if (index == 0) createBadges(block.badges) else emptyList()
                val section = createListSection(index, block.tariffs, colors)
                addItem { createTariffItem(tariff, colors, section, badges) }
            }
        }

        // Appended after either layout, so consecutive tariff blocks are always separated by
        // spaceBottomDimen.
        addItem { createBottomSpace() }
    }

    /**
     * The Black, Mint, MintLight and AquamarineLight sets leave strokeInner at the CarTariffColors
     * default. GrayLight sets it explicitly to transparent. Custom maps its contentColor onto
     * subtitle, param, param icon and outer stroke alike.
     */
    private fun createTariffColors(style: CarTariffStyle): CarTariffColors {
        return when (style) {
            is CarTariffStyle.Black -> CarTariffColors(
                title = darkColor,
                subTitle = resourceManager.getInteger(ru.belnolor.car.R.color.i),
                param = resourceManager.getInteger(ru.belnolor.car.R.color.i),
                paramIcon = resourceManager.getInteger(ru.belnolor.car.R.color.q),
                background = resourceManager.getInteger(ru.belnolor.car.R.color.f),
                strokeOuter = resourceManager.getInteger(ru.belnolor.car.R.color.p)
            )
            is CarTariffStyle.Mint -> CarTariffColors(
                title = mintColor,
                subTitle = mintColor,
                param = mintColor,
                paramIcon = mintColor,
                background = resourceManager.getInteger(ru.belnolor.car.R.color.w),
                strokeOuter = resourceManager.getInteger(ru.belnolor.car.R.color.A)
            )
            is CarTariffStyle.MintLight -> CarTariffColors(
                title = lightColor,
                subTitle = mintLightColor,
                param = mintLightColor,
                paramIcon = mintLightColor,
                background = darkColor,
                strokeOuter = resourceManager.getInteger(ru.belnolor.car.R.color.x)
            )
            is CarTariffStyle.AquamarineLight -> CarTariffColors(
                title = lightColor,
                subTitle = mintLightColor,
                param = mintLightColor,
                paramIcon = mintLightColor,
                background = resourceManager.getInteger(ru.belnolor.car.R.color.v),
                strokeOuter = resourceManager.getInteger(ru.belnolor.car.R.color.x)
            )
            is CarTariffStyle.GrayLight -> CarTariffColors(
                title = grayColor,
                subTitle = grayColor,
                param = grayColor,
                paramIcon = grayColor,
                background = resourceManager.getInteger(ru.belnolor.car.R.color.n),
                strokeInner = Color.TRANSPARENT,
                strokeOuter = grayColor
            )
            is CarTariffStyle.Custom -> CarTariffColors(
                title = style.titleColor,
                subTitle = style.contentColor,
                param = style.contentColor,
                paramIcon = style.contentColor,
                background = style.backgroundColor,
                strokeOuter = style.contentColor
            )
        }
    }

    /**
     * Custom fills the add-button background with style.borderColor, and the select button takes the
     * card's background. The select icon is transparent for every style.
     */
    @Suppress("ComplexMethod")
    private fun createFavoriteColors(style: CarTariffStyle): FavoriteColors {
        // The when covers each CarTariffStyle subtype listed here, so adding a new subtype
        // requires a branch here and in createTariffColors.
        return when (style) {
            is CarTariffStyle.Black -> FavoriteColors(
                favoriteSelectBackground = resourceManager.getInteger(ru.belnolor.car.R.color.r),
                favoriteSelectStroke = Color.TRANSPARENT,
                favoriteSelectText = darkColor,
                favoriteBubbleText = Color.TRANSPARENT,
                favoriteAddBackground = secondaryColor,
                favoriteAddText = darkColor,
                favoriteAddStroke = darkColor,
                favoriteAddIcon = resourceManager.getInteger(ru.belnolor.car.R.color.f)
            )
            is CarTariffStyle.Mint -> FavoriteColors(
                favoriteSelectBackground = accentColor,
                favoriteSelectStroke = Color.TRANSPARENT,
                favoriteSelectText = mintLightColor,
                favoriteBubbleText = Color.TRANSPARENT,
                favoriteAddBackground = accentColor,
                favoriteAddText = mintColor,
                favoriteAddStroke = accentColor,
                favoriteAddIcon = mintLightColor,
            )
            is CarTariffStyle.MintLight -> FavoriteColors(
                favoriteSelectBackground = accentColor,
                favoriteSelectStroke = Color.TRANSPARENT,
                favoriteSelectText = mintLightColor,
                favoriteBubbleText = Color.TRANSPARENT,
                favoriteAddBackground = accentColor,
                favoriteAddText = lightColor,
                favoriteAddStroke = lightColor,
                favoriteAddIcon = lightColor,
            )
            is CarTariffStyle.AquamarineLight -> FavoriteColors(
                favoriteSelectBackground = accentColor,
                favoriteSelectStroke = Color.TRANSPARENT,
                favoriteSelectText = lightColor,
                favoriteBubbleText = Color.TRANSPARENT,
                favoriteAddBackground = accentColor,
                favoriteAddText = lightColor,
                favoriteAddStroke = resourceManager.getInteger(ru.belnolor.car.R.color.f),
                favoriteAddIcon = lightColor,
            )
            is CarTariffStyle.GrayLight -> FavoriteColors(
                favoriteSelectBackground = accentColor,
                favoriteSelectStroke = Color.TRANSPARENT,
                favoriteSelectText = grayColor,
                favoriteBubbleText = Color.TRANSPARENT,
                favoriteAddBackground = accentColor,
                favoriteAddText = grayColor,
                favoriteAddStroke = grayColor,
                favoriteAddIcon = grayColor,
            )
            is CarTariffStyle.Custom -> FavoriteColors(
                favoriteSelectBackground = style.backgroundColor,
                favoriteSelectStroke = style.borderColor,
                favoriteSelectText = style.titleColor,
                favoriteBubbleText = Color.TRANSPARENT,
                favoriteAddBackground = style.borderColor,
                favoriteAddText = style.titleColor,
                favoriteAddStroke = style.contentColor,
                favoriteAddIcon = style.contentColor,
            )
        }
    }

    /**
     * Appends one badge item per OldBadgeData in input order; an empty list appends nothing.
     */
    private fun MutableList<UiData>.addBadges(badges: List<OldBadgeData>) {
        badges.forEach { badge ->
            addItem { createBadge(badge) }
        }
    }

    /**
     * Wraps addBadges in a fresh list so that callers can pass the badges on as a value.
     */
    private fun createBadges(badges: List<OldBadgeData>) = buildItems {
        addBadges(badges)
    }

    /**
     * Surrounds the buttons with spaces. For two actions the result is [space16, button, space8,
     * button, space16]: the first action gets a 16 lead, later ones get 8, and only the last adds
     * the trailing 16. An empty list adds nothing at all.
     */
    private fun MutableList<UiData>.addActions(actions: List<CarTariff>) {
        actions.forEachIndexed { index, carTariff ->
            addItem { createActionSpace(index) }
            addItem { createActionItem(carTariff) }
            if (index == actions.lastIndex) addItem { createTrailingSpace() }
        }
    }

    /**
     * Block badges go to the card head; each action button builds its own badges from its tariff
     * in createActionButton.
     */
    private fun createFixTariffBlock(
        block: CarTariffUiBlock,
        fixTariff: CarTariff,
        colors: CarTariffColors,
        actions: List<CarTariff>,
    ): UiData {
        val badges = createBadges(block.badges)
        return createFixTariffUiData(
            block.id,
            fixTariff,
            colors,
            actions,
            badges
        )
    }

    /**
     * Only the outer CarFixTariffUiData carries a click with the fix tariff's action. The head
     * list item is built without clickData, and each favorite button carries its own.
     */
    private fun createFixTariffUiData(
        blockId: String,
        tariff: CarTariff,
        colors: CarTariffColors,
        actions: List<CarTariff>,
        badges: List<UiData>,
    ) = CarFixTariffUiData(
        id = blockId,
        headUiData = OldListItemUiData(
            id = tariff.id,
            baseData = BaseListItemUiData(
                title = createTitleText(tariff, colors),
                subTitle = createDescriptionText(tariff, colors),
                badges = badges.filterIsInstance<ComponentBadgeUiData>(),
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20
            ),
            param = createListParam(tariff, colors)
        ),
        section = ListSection(
            section = ListItemSection.Sole(0),
            background = ColorStateList.valueOf(colors.background),
            strokeOuter = ColorStateList.valueOf(colors.strokeOuter),
            strokeInner = ColorStateList.valueOf(colors.strokeInner)
        ),
        favoritesUiData = buildItems<UiData> { addActions(actions) },
        clickData = ClickData("", tariff.action)
    )

    /**
     * Conversion is delegated entirely to BadgeUiMapper; this mapper adds no styling of its own.
     */
    private fun createBadge(badge: OldBadgeData): UiData {
        return badgeUiMapper.toBadgeUiData(badge)
    }

    /**
     * Index 0 gets the wider lead space and every later index the narrower gap, as traced in
     * addActions.
     */
    private fun createActionSpace(index: Int) = SpaceUiData(
        if (index == 0) Spaces.space16 else Spaces.space8
    )

    private fun createActionItem(carTariff: CarTariff) = createActionButton(carTariff)

    private fun createTrailingSpace() = SpaceUiData(Spaces.space16)

    /**
     * Badges are passed as prepared UiData; createOldListItem then keeps only the
     * ComponentBadgeUiData ones.
     */
    private fun createTariffItem(
        tariff: CarTariff,
        colors: CarTariffColors,
        listSection: ListSection,
        badges: List<UiData>
    ): UiData {
        return createOldListItem(tariff, colors, listSection, badges)
    }

    private fun createBottomSpace() = SpaceUiData(spaceBottomDimen)

    /**
     * Colors come from the action tariff's own style, not from the block style, so a button can be
     * styled differently from the card that holds it.
     */
    private fun createActionButton(carTariff: CarTariff) = ActionButtonUiData(
        id = carTariff.id,
        style = createActionButtonStyle(carTariff.action, createFavoriteColors(carTariff.style)),
        title = carTariff.title.toCharSequenceString(),
        badges = createBadges(carTariff.badges),
        leftIcon = if (carTariff.action is CarTariff.Action.AddToFavorite) {
            with(Sizes) { Icon.Drawable(ru.belnolor.car.R.drawable.h, true, dp16, dp16) }
        } else {
            null
        },
        clickData = ClickData("", carTariff.action),
        height = ActionButtonHeightMode.Custom(buttonHeightDimen, cornerRadius),
        width = ActionButtonWidthMode.Wrap,
    )

    /**
     * A null action, like any action other than AddToFavorite, falls into the select branch. Only
     * the add branch sets strokeWidth and iconTint. In both branches the ripple reuses the
     * background color.
     */
    private fun createActionButtonStyle(
        action: CarTariff.Action?,
        colors: FavoriteColors
    ) = if (action is CarTariff.Action.AddToFavorite) {
        ActionButtonStyle(
            backgroundColor = ColorStateList.valueOf(colors.favoriteAddBackground),
            rippleColor = ColorStateList.valueOf(colors.favoriteAddBackground),
            strokeColorRipple = ColorStateList.valueOf(
                resourceManager.getInteger(ru.belnolor.car.R.color.k)
            ),
            strokeColor = ColorStateList.valueOf(colors.favoriteAddStroke),
            strokeColorDisabled = ColorStateList.valueOf(colors.favoriteAddStroke),
            strokeWidth = buttonPaddingDimen,
            textColorStateList = ColorStateList.valueOf(colors.favoriteAddText),
            textAppearance = ru.belnolor.car.R.style.c,
            iconTint = ColorStateList.valueOf(colors.favoriteAddIcon)
        )
    } else {
        ActionButtonStyle(
            backgroundColor = ColorStateList.valueOf(colors.favoriteSelectBackground),
            rippleColor = ColorStateList.valueOf(colors.favoriteSelectBackground),
            strokeColorRipple = ColorStateList.valueOf(
                resourceManager.getInteger(ru.belnolor.car.R.color.k)
            ),
            strokeColor = ColorStateList.valueOf(colors.favoriteSelectStroke),
            strokeColorDisabled = ColorStateList.valueOf(colors.favoriteSelectStroke),
            textColorStateList = ColorStateList.valueOf(colors.favoriteSelectText),
            textAppearance = ru.belnolor.car.R.style.c
        )
    }

    /**
     * A null action gives null clickData, while the item is still built with its title, subtitle,
     * param and section.
     */
    private fun createOldListItem(
        carTariff: CarTariff,
        colors: CarTariffColors,
        listSection: ListSection,
        badges: List<UiData>
    ) = OldListItemUiData(
        id = carTariff.id,
        baseData = BaseListItemUiData(
            title = createTitleText(carTariff, colors),
            subTitle = createDescriptionText(carTariff, colors),
            section = listSection,
            badges = badges.filterIsInstance<ComponentBadgeUiData>(),
            minHeight = listItemPaddingDimen,
            paddingStart = Spaces.space20,
            paddingEnd = Spaces.space20
        ),
        param = createListParam(carTariff, colors),
        clickData = carTariff.action?.let { ClickData("", it) }
    )

    /**
     * Title, subtitle and param texts are all colored through spannableBuilder.colorText with the
     * matching CarTariffColors entry. Only the title sets an explicit text style.
     */
    private fun createTitleText(carTariff: CarTariff, colors: CarTariffColors) = ListText(
        text = spannableBuilder.colorText(carTariff.title, colors.title, 0).toCharSequenceString(),
        style = ru.belnolor.car.R.style.b
    )

    private fun createDescriptionText(carTariff: CarTariff, colors: CarTariffColors) = ListText(
        text = spannableBuilder.colorText(carTariff.subtitle, colors.subTitle, 0).toCharSequenceString()
    )

    /**
     * The param value and its unit share colors.param, while the icon next to them takes
     * colors.paramIcon in createListIcon.
     */
    private fun createListParam(carTariff: CarTariff, colors: CarTariffColors) =
        OldListItemUiData.ListParam(
            title = ListText(
                text = spannableBuilder.colorText(
                    carTariff.paramValue, colors.param, 0
                ).toCharSequenceString()
            ),
            subTitle = ListText(
                text = spannableBuilder.colorText(
                    carTariff.paramUnit, colors.param, 0
                ).toCharSequenceString()
            ),
            icon = createListIcon(carTariff, colors)
        )

    private fun createListIcon(
        carTariff: CarTariff,
        colors: CarTariffColors,
    ) = ListIcon(
        icon = when (carTariff.action is CarTariff.Action.AddToFavorite) {
            true -> favoriteIcon
            else -> notFavoriteIcon
        },
        color = ColorStateList.valueOf(colors.paramIcon)
    )

    /**
     * Index 0 is tested before lastIndex, so a single tariff (where lastIndex is also 0) gets Sole
     * rather than Bottom. For three tariffs the shapes are Top, Middle and Bottom. The section is
     * then copied with the block colors.
     */
    private fun createListSection(
        index: Int,
        tariffs: List<CarTariff>,
        colors: CarTariffColors,
        sidePadding: Int? = null
    ): ListSection = when (index) {
        0 -> {
            if (tariffs.size == 1) {
                // With sidePadding null, the no-argument section constructor is used; otherwise
                // the padding value is passed through.
                ListSection(if (sidePadding == null) ListItemSection.Sole() else ListItemSection.Sole(sidePadding))
            } else {
                ListSection(if (sidePadding == null) ListItemSection.Top() else ListItemSection.Top(sidePadding))
            }
        }
        tariffs.lastIndex -> {
            ListSection(if (sidePadding == null) ListItemSection.Bottom() else ListItemSection.Bottom(sidePadding))
        }
        else -> {
            ListSection(if (sidePadding == null) ListItemSection.Middle() else ListItemSection.Middle(sidePadding))
        }
    }.copy(
        background = ColorStateList.valueOf(colors.background),
        strokeOuter = ColorStateList.valueOf(colors.strokeOuter),
        strokeInner = ColorStateList.valueOf(colors.strokeInner)
    )

    /**
     * Appended once by createItems after all blocks, below the last block's own bottom space.
     */
    private fun createDefaultSpace() = SpaceUiData(space = Spaces.space20)
}
