/*
 * Converts server-driven list item blocks from the domain layer into the design system's compose
 * UI data. mapGroup sends each item of a group through mapListItem, and mapListItem builds the
 * size, style, start icon, left and right configurations, state and action through private
 * extension helpers. Colour lists keyed by control state are collapsed into ColorParams, with the
 * normal colour filling any state that is missing. The injected ComponentStateUiMapper is the only
 * shared dependency, and it is used only for the control state.
 */
package ru.belnolor.components.presentation.mapper.delikit_optimized

import ru.belnolor.common.domain.entity.delikit_optimized.BadgeData
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ToggleType
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.StyleListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemLeftConfigurationData
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData
import ru.belnolor.components.compose.SDUIAction
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.list_item.ListItemComposeSize
import ru.belnolor.design_system.compose.list_item.ListItemComposeStyle
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.compose.list_item.ListItemGroupComposeUiData
import ru.belnolor.design_system.compose.toggle.ToggleControlData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

class ListItemUiBlockMapper(
    private val componentStateMapper: ComponentStateUiMapper,
) {

    /**
     * The id is the block's toString result, so two blocks with identical string forms get the
     * same id. The action is null when the block has none.
     */
    fun mapListItem(uiBlock: ListItemOptimizedUiBlock): ListItemComposeUiData =
        ListItemComposeUiData(
            id = uiBlock.toString(),
            size = uiBlock.size.mapSize(),
            style = uiBlock.mapStyle(),
            iconStart = uiBlock.icon.mapIcon(),
            leftConfiguration = uiBlock.left.mapLeftConfiguration(),
            rightConfiguration = uiBlock.right.mapRightConfiguration(),
            componentState = componentStateMapper.mapControlState(uiBlock.state),
            uiAction = uiBlock.action?.mapAction(),
        )

    /**
     * The group's id becomes the header text. Items keep their order, and the vertical padding is
     * fixed at 20 whatever the block says.
     */
    fun mapGroup(groupUiBlock: ListItemOptimizedGroupUiBlock): ListItemGroupComposeUiData =
        ListItemGroupComposeUiData(
            groupHeaderText = groupUiBlock.id,
            itemList = groupUiBlock.items.map(::mapListItem),
            paddingVertical = 20,
        )

    /**
     * This is a one-to-one mapping. The when has no else branch, so a new size value will not
     * compile until it is handled here.
     */
    private fun SizeListItemUiBlock.mapSize(): ListItemComposeSize =
        when (this) {
            SizeListItemUiBlock.Big -> ListItemComposeSize.Big
            SizeListItemUiBlock.Medium -> ListItemComposeSize.Medium
            SizeListItemUiBlock.Small -> ListItemComposeSize.Small
        }

    private fun ListItemOptimizedUiBlock.mapStyle(): ListItemComposeStyle {
        // Right-side colours come only from a TextIcon button, so a toggle or a missing right
        // configuration gives null. colorsChevron holds the start icon's colours and ends up as
        // colorsLeft.
        val colorsIcon = (right as? ListItemRightConfigurationData.TextIcon)?.button?.colors?.mapColorParams()
        val colorsChevron = icon?.colors?.mapColorParams()
        val colorsText = subtitleColors.mapColorParams()
        val colorsTitle = titleColors.mapColorParams()

        // Only Invert selects the Invert style, and every other style value falls to Main. Title
        // and text fall back to that style's defaults when no Normal colour exists, while left and
        // right colours stay null.
        return when (style) {
            StyleListItemUiBlock.Invert ->
                ListItemComposeStyle.Invert(
                    colorsTitle = colorsTitle ?: ListItemComposeStyle.Invert.defaultPrimaryColors(),
                    colorsText = colorsText ?: ListItemComposeStyle.Invert.defaultSecondaryColors(),
                    colorsLeft = colorsChevron,
                    colorsRight = colorsIcon,
                )
            else ->
                ListItemComposeStyle.Main(
                    colorsTitle = colorsTitle ?: ListItemComposeStyle.Main.defaultPrimaryColors(),
                    colorsText = colorsText ?: ListItemComposeStyle.Main.defaultSecondaryColors(),
                    colorsLeft = colorsChevron,
                    colorsRight = colorsIcon,
                )
        }
    }

    /**
     * Drawable and Url become images. Null or any other icon kind gives null, so that icon slot
     * stays empty.
     */
    private fun ControlData.Icon?.mapIcon(): ComponentIcon.Image? =
        when (this) {
            is ControlData.Icon.Drawable -> ComponentIcon.Image.Drawable(resId = resourceId)
            is ControlData.Icon.Url -> ComponentIcon.Image.Url(url = url)
            else -> null
        }

    private fun ControlUiBlockAction.mapAction(): UiAction =
        SDUIAction(action = this)

    /**
     * A null configuration gives an empty title and no counter, subtitle or badge. leftPadding
     * feeds the counter text and rightPadding the badge count, and only positive values are used.
     * For example, leftPadding 3 gives counter "3", while 0 or null gives "".
     */
    private fun ListItemLeftConfigurationData?.mapLeftConfiguration(): ListItemComposeUiData.LeftConfiguration =
        ListItemComposeUiData.LeftConfiguration(
            title = this?.title.orEmpty(),
            counter = this?.leftPadding.orZeroInt().takeIf { it > 0 }?.toString().orEmpty(),
            subtitle = this?.subtitle?.mapSubtitle(),
            badge =
                this?.rightPadding.orZeroInt().takeIf { it > 0 }?.let { BadgeNotificationData(count = it) },
        )

    /**
     * Toggles are delegated to mapToggle. Null or any other configuration kind gives no right
     * configuration.
     */
    private fun ListItemRightConfigurationData?.mapRightConfiguration(): ListItemComposeUiData.RightConfiguration? =
        when (this) {
            is ListItemRightConfigurationData.TextIcon ->
                ListItemComposeUiData.RightConfiguration.TextIcon(
                    icon = button.mapIcon(),
                    title = title,
                    subtitle = subtitle,
                )
            is ListItemRightConfigurationData.Toggle ->
                mapToggle(
                    configuration = this,
                )
            else -> null
        }

    private fun List<ControlColorsData>.mapColorParams(): ColorParams? {
        // A Normal colour is required; without it the whole result is null and callers fall back
        // to defaults. find takes the first match, so later entries for the same state are
        // ignored. For example, [Normal=A, Pressed=B] gives default A, disabled A and pressed B.
        val backgroundColor = find { it.state == ControlState.Normal }?.color ?: return null
        val disabledBackgroundColor = find { it.state == ControlState.Disabled }?.color
        val pressedBackgroundColor = find { it.state == ControlState.Pressed }?.color

        return ColorParams(
            defaultColor = backgroundColor,
            disabled = disabledBackgroundColor ?: backgroundColor,
            pressedDefault = pressedBackgroundColor ?: backgroundColor,
        )
    }

    /**
     * The subtitle icon string is always wrapped as a Url image. Badges keep their order.
     */
    private fun ListItemLeftConfigurationData.ListItemLeftSubtitle.mapSubtitle(): ListItemComposeUiData.LeftConfiguration.Subtitle =
        ListItemComposeUiData.LeftConfiguration.Subtitle(
            text = text,
            icon = ComponentIcon.Image.Url(url = icon),
            badges = badges.map { it.mapBadge() },
        )

    /**
     * The badge text goes through toCharSequenceString, and the background colour is passed as the
     * tint unchanged.
     */
    private fun BadgeData.mapBadge(): ComponentBadgeUiData =
        ComponentBadgeUiData(
            componentBadgeData = ComponentBadgeData(
                title = text.toCharSequenceString(),
                backgroundTintColor = backgroundColor,
            ),
        )

    private fun mapToggle(
        configuration: ListItemRightConfigurationData.Toggle,
    ): ListItemComposeUiData.RightConfiguration {
        // A missing control means the toggle is unchecked and enabled.
        val toggleData = ToggleControlData(
            isChecked = configuration.control?.isOn.orFalse(),
            isEnabled = configuration.control?.enabled ?: true,
        )

        // Each toggle type wraps the same toggleData. The when is exhaustive without an else
        // branch, so a new ToggleType must be added here before it compiles.
        return when (configuration.type) {
            is ToggleType.Switch -> ListItemComposeUiData.RightConfiguration.Switch(data = toggleData)
            is ToggleType.Checkbox -> ListItemComposeUiData.RightConfiguration.Checkbox(data = toggleData)
            is ToggleType.RadioButton -> ListItemComposeUiData.RightConfiguration.RadioButton(data = toggleData)
        }
    }
}
