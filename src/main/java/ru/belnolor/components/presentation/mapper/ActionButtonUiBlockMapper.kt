/*
 * Builds recycler UiData for an ActionButtonUiBlock in two separate families. createPrimaryWidget
 * goes through createUiData, which emits design-system PrimaryButtonUiData for the primary and
 * mint styles and SecondaryButtonMainUiData for the rest. createWidget goes through
 * createUiDataByStyle, which emits either ActionButtonUiData styled by the injected
 * ActionButtonStyleProvider or a Delikit wrapper around shared DeliKitActionUiData. Both paths
 * wrap the result in ActionButtonWidgetUiData keyed by block.id with the given side padding. The
 * loading and enabled flags pass through unchanged, except that PRIMARY_DISABLED forces the button
 * disabled.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockBubble
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionBlackUiData
import ru.belnolor.components.data.ui.DelikitActionBorderlessUiData
import ru.belnolor.components.data.ui.DelikitActionEnablingState
import ru.belnolor.components.data.ui.DelikitActionMintUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyUiData
import ru.belnolor.components.data.ui.DelikitActionWhiteUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.action.DeliActionState
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.button.ActionButtonBubbleStyle
import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.mint
import ru.belnolor.design_system.components.primary_button.primary
import ru.belnolor.design_system.components.primary_button.primaryDisabled
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ActionButtonUiBlockMapper(
    private val styleProvider: ActionButtonStyleProvider
) {

    /**
     * When defaultPrimaryStyle is non-null, it replaces the preset that createUiData would derive
     * from block.style, but only for the primary-family styles; secondary blocks ignore it.
     * clickData may stay null on this path, because createUiData passes it on without a fallback.
     */
    fun createPrimaryWidget(
        block: ActionButtonUiBlock,
        sidePadding: Int = Spaces.sidePadding,
        clickData: ClickData? = null,
        loading: Boolean = false,
        enabled: Boolean = true,
        defaultPrimaryStyle: PrimaryButtonStyle? = null
    ): ActionButtonWidgetUiData {
        return ActionButtonWidgetUiData(
            id = block.id,
            buttonData = createUiData(
                block,
                clickData,
                loading,
                enabled,
                defaultPrimaryStyle
            ),
            sidePadding = sidePadding
        )
    }

    /**
     * Unlike createPrimaryWidget, this path always ends with non-null click data, since both
     * builders it reaches fall back to ClickData(block.id, block.action).
     */
    fun createWidget(
        block: ActionButtonUiBlock,
        sidePadding: Int = Spaces.sidePadding,
        clickData: ClickData? = null,
        loading: Boolean = false,
        enabled: Boolean = true
    ): ActionButtonWidgetUiData {
        return ActionButtonWidgetUiData(
            id = block.id,
            buttonData = createUiDataByStyle(block, clickData, loading, enabled),
            sidePadding = sidePadding
        )
    }

    private fun createUiData(
        block: ActionButtonUiBlock,
        clickData: ClickData?,
        loading: Boolean,
        isEnabled: Boolean,
        style: PrimaryButtonStyle?
    ): UiData {
        // Four styles map to the primary component. Any other style, such as DAY_SECONDARY or
        // BORDERLESS, becomes a secondary main button, which carries no style of its own.
        return when (block.style) {
            ActionButtonUiBlockStyle.DAY_PRIMARY,
            ActionButtonUiBlockStyle.PRIMARY_DISABLED,
            ActionButtonUiBlockStyle.NIGHT_PRIMARY,
            ActionButtonUiBlockStyle.MINT -> {
                // The local style shadows the parameter. A caller-supplied style wins; otherwise
                // the block style picks the preset, and DAY_PRIMARY and NIGHT_PRIMARY both give
                // primary().
                val style = style ?: when (block.style) {
                    ActionButtonUiBlockStyle.DAY_PRIMARY -> PrimaryButtonStyle.primary()
                    ActionButtonUiBlockStyle.PRIMARY_DISABLED -> PrimaryButtonStyle.primaryDisabled()
                    ActionButtonUiBlockStyle.NIGHT_PRIMARY -> PrimaryButtonStyle.primary()
                    ActionButtonUiBlockStyle.MINT -> PrimaryButtonStyle.mint()
                    else -> {
                        PrimaryButtonStyle.primary()
                    }
                }
                // PRIMARY_DISABLED always yields a disabled button: with isEnabled true and that
                // style, enabled is true && false, which is false.
                val enabled = isEnabled && block.style != ActionButtonUiBlockStyle.PRIMARY_DISABLED
                PrimaryButtonUiData(
                    id = block.id,
                    primaryButtonData = if (loading) {
                        // In the loading state only the style is kept; title, subtitle, icon and
                        // the enabled flag are dropped until loading is false again.
                        PrimaryButtonData.Loading(style)
                    } else {
                        PrimaryButtonData.Content(
                            style = style,
                            title = block.title.toComponentText(),
                            subtitle = block.subTitle.toComponentText(),
                            icon = ComponentIcon.Image.Url(block.iconUrl),
                            enabled = enabled
                        )
                    },
                    padding = ComponentPadding.default(),
                    clickData = clickData
                )
            }
            else -> {
                SecondaryButtonMainUiData(
                    componentId = block.id,
                    data = if (loading) {
                        // Loading is a single object, so a loading secondary button carries no
                        // text or icon.
                        SecondaryButtonMainData.Loading
                    } else {
                        // Secondary buttons take isEnabled as it is, since PRIMARY_DISABLED never
                        // reaches this branch.
                        SecondaryButtonMainData.Content(
                            title = block.title.toComponentText(),
                            subtitle = block.subTitle.toComponentText(),
                            icon = ComponentIcon.Image.Url(block.iconUrl),
                            enabled = isEnabled
                        )
                    },
                    padding = ComponentPadding.default(),
                    clickData = clickData
                )
            }
        }
    }

    private fun createUiDataByStyle(
        block: ActionButtonUiBlock,
        clickData: ClickData?,
        loading: Boolean,
        isEnabled: Boolean
    ): UiData {
        // This when is an expression with no else branch, so Kotlin requires it to list every
        // ActionButtonUiBlockStyle constant, and adding a constant breaks compilation here until
        // it gets a branch. This path treats MINT differently from createUiData: here MINT becomes
        // a Delikit mint wrapper, not a primary button.
        return when (block.style) {
            ActionButtonUiBlockStyle.DAY_PRIMARY -> createActionButtonUiData(
                block,
                styleProvider.dayPrimary(),
                clickData,
                loading,
                isEnabled
            )
            // PRIMARY_DISABLED reuses the day primary style and passes false instead of isEnabled,
            // so the button stays disabled whatever the caller asks.
            ActionButtonUiBlockStyle.PRIMARY_DISABLED -> createActionButtonUiData(
                block,
                styleProvider.dayPrimary(),
                clickData,
                loading,
                false
            )
            ActionButtonUiBlockStyle.NIGHT_PRIMARY -> createActionButtonUiData(
                block,
                styleProvider.nightPrimary(),
                clickData,
                loading,
                isEnabled
            )
            ActionButtonUiBlockStyle.DAY_SECONDARY -> createActionButtonUiData(
                block,
                styleProvider.daySecondary(),
                clickData,
                loading,
                isEnabled
            )
            ActionButtonUiBlockStyle.NIGHT_SECONDARY -> createActionButtonUiData(
                block,
                styleProvider.nightSecondary(),
                clickData,
                loading,
                isEnabled
            )
            ActionButtonUiBlockStyle.DAY_TERTIARY -> createActionButtonUiData(
                block,
                styleProvider.dayTertiary(),
                clickData,
                loading,
                isEnabled
            )
            ActionButtonUiBlockStyle.NIGHT_TERTIARY -> createActionButtonUiData(
                block,
                styleProvider.nightTertiary(),
                clickData,
                loading,
                isEnabled
            )
            // INVERT shares the night primary style with NIGHT_PRIMARY and is built exactly the
            // same way on this path.
            ActionButtonUiBlockStyle.INVERT -> createActionButtonUiData(
                block,
                styleProvider.nightPrimary(),
                clickData,
                loading,
                isEnabled
            )
            ActionButtonUiBlockStyle.LEVITATE -> createActionButtonUiData(
                block,
                styleProvider.levitate(),
                clickData,
                loading,
                isEnabled
            )
            // MINT, BLACK, SMOKY, WHITE and BORDERLESS all build the same DeliKitActionUiData and
            // differ only in the wrapper type, which leaves the look to whatever renders each
            // wrapper.
            ActionButtonUiBlockStyle.MINT -> {
                DelikitActionMintUiData(
                    deliKitActionUiData = createDeliKitActionUiData(
                        block,
                        clickData,
                        loading,
                        isEnabled
                    )
                )
            }

            ActionButtonUiBlockStyle.BLACK -> {
                DelikitActionBlackUiData(
                    deliKitActionUiData = createDeliKitActionUiData(
                        block,
                        clickData,
                        loading,
                        isEnabled
                    )
                )
            }
            ActionButtonUiBlockStyle.SMOKY -> {
                DelikitActionSmokyUiData(
                    deliKitActionUiData = createDeliKitActionUiData(
                        block,
                        clickData,
                        loading,
                        isEnabled
                    )
                )
            }
            ActionButtonUiBlockStyle.WHITE -> {
                DelikitActionWhiteUiData(
                    deliKitActionUiData = createDeliKitActionUiData(
                        block,
                        clickData,
                        loading,
                        isEnabled
                    )
                )
            }
            ActionButtonUiBlockStyle.BORDERLESS -> {
                DelikitActionBorderlessUiData(
                    deliKitActionUiData = createDeliKitActionUiData(
                        block,
                        clickData,
                        loading,
                        isEnabled
                    )
                )
            }
        }
    }

    /**
     * Fills an ActionButtonUiData from the block, with a fixed 24 by 24 left icon taken from
     * block.iconUrl. The bubble is translated by type: an Icon bubble becomes an image with a
     * custom tinted style, a Text bubble becomes text with the default style tinted by its
     * background color, and a missing bubble gives none. The null branch is needed because
     * block.bubble is nullable and the when must cover every case. A null clickData is rebuilt
     * from block.id and block.action, so taps still report the block's action.
     */
    private fun createActionButtonUiData(
        block: ActionButtonUiBlock,
        style: ActionButtonStyle,
        clickData: ClickData?,
        loading: Boolean,
        isEnable: Boolean,
    ): ActionButtonUiData {
        return ActionButtonUiData(
            id = block.id,
            style = style,
            title = block.title.toCharSequenceString(),
            subTitle = block.subTitle.toCharSequenceString(),
            leftIcon = Icon.Url(
                url = block.iconUrl,
                width = Sizes.dp24,
                height = Sizes.dp24
            ),
            bubble = when (val bubble = block.bubble) {
                is ActionButtonUiBlockBubble.Icon ->
                    ActionButtonBubble.Image(
                        url = bubble.url,
                        style = ActionButtonBubbleStyle.Custom(
                            backgroundTintColor = bubble.backgroundColor
                        )
                    )
                is ActionButtonUiBlockBubble.Text ->
                    ActionButtonBubble.Text(
                        text = bubble.title,
                        style = ActionButtonBubbleStyle.Default(
                            backgroundTintColor = bubble.backgroundColor
                        )
                    )
                null -> null
            },
            clickData = clickData ?: ClickData(block.id, block.action),
            loading = loading,
            enabled = isEnable
        )
    }

    /**
     * Loading maps to DeliActionState.Loading, and the non-loading case maps to Sausage. The
     * boolean enabled flag becomes the two-valued DelikitActionEnablingState. As in
     * createActionButtonUiData, a null clickData is replaced by one built from block.id and
     * block.action.
     */
    private fun createDeliKitActionUiData(
        block: ActionButtonUiBlock,
        clickData: ClickData?,
        loading: Boolean,
        isEnable: Boolean,
    ): DeliKitActionUiData {
        // The id comes from block.id, so two blocks with the same texts keep distinct ids.
        return DeliKitActionUiData(
            id = block.id,
            title = block.title,
            subTitle = block.subTitle,
            icon = block.iconUrl,
            state = if (loading) DeliActionState.Loading else DeliActionState.Sausage,
            enablingState = if (isEnable) DelikitActionEnablingState.Enabled else DelikitActionEnablingState.Disabled,
            clickData = clickData ?: ClickData(block.id, block.action),
        )
    }
}
