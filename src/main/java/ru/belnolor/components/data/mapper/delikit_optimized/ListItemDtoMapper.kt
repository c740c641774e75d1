/*
 * Converts list item DTOs into ListItemOptimizedUiBlock objects from two input shapes: the
 * optimized DTO and the older OldListItemDto. For the optimized shape, state, style and size are
 * derived first. Colors, icons, badges, toggles and actions are handed to the injected mappers.
 * The right-side configuration is built before the action, because mapAction filters the action
 * against that configuration and the state. The old shape gets a fixed Normal state and
 * caller-supplied size and style, and any action it has becomes a Tap.
 */
package ru.belnolor.components.data.mapper.delikit_optimized

import ru.belnolor.common.data.dto.OldListItemDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemLeftConfigurationDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemRightConfigurationDto
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ToggleType
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.StyleListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemLeftConfigurationData
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData
import ru.belnolor.components.R
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ControlActionDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.toggle.ControlToggleDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

/**
 * Holds only the injected collaborators in read-only fields and keeps no data between calls.
 */
class ListItemDtoMapper(
    private val actionMapper: ActionDtoMapper,
    private val resourceManager: ResourceManager,
    private val colorsMapper: ControlColorsDtoMapper,
    private val iconMapper: ControlIconDtoMapper,
    private val badgeMapper: BadgeDtoMapper,
    private val toggleMapper: ControlToggleDtoMapper,
    private val controlActionMapper: ControlActionDtoMapper,
) {

    /**
     * A null listItem does not fail: state becomes Normal, style Main, size Big, and icon, left
     * and right stay null. Both color lists come from whatever colorsMapper returns for null.
     */
    fun mapOptimizedListItem(dto: ListItemOptimizedDto): ListItemOptimizedUiBlock {
        // Only an explicit isDisabled = true gives Disabled; null or false both count as Normal,
        // and Disabled later drops any Tap action.
        val state = if (dto.listItem?.isDisabled.orFalse()) ControlState.Disabled else ControlState.Normal
        val style = mapStyle(dto.listItem?.style)
        val size = mapSize(dto.listItem?.size)
        val subtitleColors = colorsMapper.map(dto.listItem?.subtitleColors)
        val titleColors = colorsMapper.map(dto.listItem?.titleColors)

        val iconData = dto.listItem?.icon?.let { iconMapper.map(it) }
        val leftData = dto.listItem?.left?.let { mapLeftConfiguration(it) }
        val rightData = dto.listItem?.right?.let { mapRightConfiguration(it) }
        // Must run after rightData exists, since a Toggle action is kept or dropped by reading the
        // right-side control.
        val action = mapAction(dto, rightData, state)
        return ListItemOptimizedUiBlock(
            size = size,
            style = style,
            state = state,
            icon = iconData,
            left = leftData,
            right = rightData,
            titleColors = titleColors,
            subtitleColors = subtitleColors,
            action = action
        )
    }

    /**
     * Matching is exact and case-sensitive, so "Invert", null or any other string falls back to
     * Main.
     */
    private fun mapStyle(style: String?): StyleListItemUiBlock {
        return when (style) {
            "invert" -> StyleListItemUiBlock.Invert
            else -> StyleListItemUiBlock.Main
        }
    }

    /**
     * Exact matches only: "small" gives Small and "medium" gives Medium, while null, "big" or
     * "Small" all give Big.
     */
    private fun mapSize(size: String?): SizeListItemUiBlock {
        return when (size) {
            "small" -> SizeListItemUiBlock.Small
            "medium" -> SizeListItemUiBlock.Medium
            else -> SizeListItemUiBlock.Big
        }
    }

    /**
     * A missing title becomes an empty string and missing paddings become 0. The subtitle stays
     * null when absent, but a subtitle without a badge group gets an empty badge list.
     */
    private fun mapLeftConfiguration(left: ListItemLeftConfigurationDto): ListItemLeftConfigurationData {
        return ListItemLeftConfigurationData(
            title = left.title.orEmpty(),
            leftPadding = left.leftPadding.orZeroInt(),
            rightPadding = left.rightPadding.orZeroInt(),
            subtitle = left.subtitle?.let {
                ListItemLeftConfigurationData.ListItemLeftSubtitle(
                    text = it.text.orEmpty(),
                    icon = it.icon?.url.toIconUrl(),
                    badges = it.badgeGroup?.badges?.map { badge -> badgeMapper.map(badge) }.orEmpty()
                )
            },
        )
    }

    /**
     * Picks the right-side content from the type string, and only when the payload for that type
     * is present. For example, type "switch" with a null switch returns null rather than trying
     * another branch. Unknown types also give null, and payloads not named by type are ignored.
     */
    private fun mapRightConfiguration(dto: ListItemRightConfigurationDto): ListItemRightConfigurationData? {
        val icon = dto.icon
        val switch = dto.switch
        val radioButton = dto.radioButton
        val checkbox = dto.checkbox
        return when {
            // The icon becomes the button, and a missing title or subtitle becomes an empty
            // string.
            dto.type == "action" && icon != null -> {
                ListItemRightConfigurationData.TextIcon(
                    button = iconMapper.map(icon),
                    title = dto.title.orEmpty(),
                    subtitle = dto.subtitle.orEmpty(),
                )
            }

            dto.type == "switch" && switch != null -> {
                ListItemRightConfigurationData.Toggle(
                    type = ToggleType.Switch,
                    control = toggleMapper.mapSwitch(switch)
                )
            }

            dto.type == "radioButton" && radioButton != null -> {
                ListItemRightConfigurationData.Toggle(
                    type = ToggleType.RadioButton,
                    control = toggleMapper.mapRadioButton(radioButton)
                )
            }

            dto.type == "checkbox" && checkbox != null -> {
                ListItemRightConfigurationData.Toggle(
                    type = ToggleType.Checkbox,
                    control = toggleMapper.mapCheckbox(checkbox)
                )
            }

            else -> null
        }
    }

    // A toggle action is kept only when the right-side toggle is enabled, a tap only in the normal state
    private fun mapAction(
        dto: ListItemOptimizedDto,
        rightConfigurationData: ListItemRightConfigurationData?,
        state: ControlState,
    ): ControlUiBlockAction? {
        // dto.action is passed as is, so how a null action is handled is decided inside
        // controlActionMapper.
        val action = controlActionMapper.map(dto.action)
        return when {
            // A missing control counts as disabled through orFalse, so a Toggle action is dropped
            // unless the right side is a Toggle whose control is present and enabled.
            action is ControlUiBlockAction.Toggle &&
                rightConfigurationData is ListItemRightConfigurationData.Toggle &&
                rightConfigurationData.control?.enabled.orFalse() -> action

            // A Tap survives only in the Normal state, so isDisabled = true removes it. A Toggle
            // action ignores state and depends only on the right-side control.
            action is ControlUiBlockAction.Tap &&
                state is ControlState.Normal -> action

            else -> null
        }
    }

    /**
     * Adapts the older item format; size and style are parameters because this path does not read
     * them from the DTO.
     */
    fun mapOldListItem(
        dto: OldListItemDto,
        size: SizeListItemUiBlock,
        style: StyleListItemUiBlock,
    ): ListItemOptimizedUiBlock {
        // Absent analytics events are passed as an empty list.
        val action = actionMapper.map(dto.action, dto.analyticsEventsWithParams.orEmpty())
        // A non-null action always becomes a Tap, because this path skips mapAction's filtering
        // and its state is always Normal.
        val controlAction = action?.let { ControlUiBlockAction.Tap(it) }

        // When dto.id is null, the id falls back to dto.toString(), so it depends on the DTO's
        // string form.
        return ListItemOptimizedUiBlock(
            id = dto.id ?: dto.toString(),
            size = size,
            style = style,
            state = ControlState.Normal,
            icon = ControlData.Icon.Url(dto.iconUrl.toIconUrl()),
            left = ListItemLeftConfigurationData(
                title = dto.title.orEmpty(),
                subtitle = ListItemLeftConfigurationData.ListItemLeftSubtitle(
                    text = dto.subTitle.orEmpty()
                )
            ),
            right = ListItemRightConfigurationData.TextIcon(
                title = dto.additionalTitle.orEmpty(),
                subtitle = dto.additionalSubtitle.orEmpty(),
                button = if (action != null) {
                    // The trailing icon uses one Normal-state color parsed from arrowColor, with
                    // the resource integer passed to parseColorOrDefault as its default.
                    ControlData.Icon.Drawable(
                        resourceId = R.drawable.n,
                        colors = listOf(
                            ControlColorsData(
                                color = dto.arrowColor.parseColorOrDefault(resourceManager.getInteger(R.color.j)),
                                state = ControlState.Normal
                            )
                        )
                    )
                } else {
                    // Without an action there is no trailing button, but the right side still
                    // carries additionalTitle and additionalSubtitle text.
                    null
                }
            ),
            titleColors = emptyList(),
            subtitleColors = emptyList(),
            action = controlAction
        )
    }
}
