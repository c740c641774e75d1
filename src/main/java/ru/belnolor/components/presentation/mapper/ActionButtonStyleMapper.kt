/*
 * Turns an ActionButtonUiBlockStyle into an ActionButtonStyle by picking a PrimaryButtonStyle
 * preset and turning its color resource ids into ColorStateLists. mapStyle chooses the preset and
 * buildStyle assembles the style. colorStateList and drawableColorStateList each resolve six ids
 * through resourceManager and pair them with the shared stateSets array. Both color arrays must
 * keep the same order as stateSets, because ColorStateList pairs state sets and colors by index.
 */
package ru.belnolor.components.presentation.mapper

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.R
import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.mint
import ru.belnolor.design_system.components.primary_button.primary
import ru.belnolor.design_system.components.primary_button.primaryDisabled
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.domain.ResourceManager

/**
 * ColorStateList uses the first state set that matches a view's state, so the row order in
 * stateSets decides the color. An enabled, selected, pressed view skips the disabled and
 * selected-unpressed rows and gets the pressed-selected color. A checked, pressed, unselected view
 * matches the pressed row before it reaches the checked row.
 */
class ActionButtonStyleMapper(private val resourceManager: ResourceManager) {

    // Same order as the color arrays below: disabled, selected, pressed selected, pressed, default, checked
    private val stateSets = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_selected, -android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected, -android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    fun mapStyle(style: ActionButtonUiBlockStyle): ActionButtonStyle {
        // Only MINT, DAY_PRIMARY and NIGHT_PRIMARY get an active preset. Every other value,
        // including PRIMARY_DISABLED and the secondary and tertiary styles, falls through to the
        // disabled preset.
        return when (style) {
            ActionButtonUiBlockStyle.MINT -> buildStyle(PrimaryButtonStyle.mint())
            ActionButtonUiBlockStyle.NIGHT_PRIMARY,
            ActionButtonUiBlockStyle.DAY_PRIMARY -> buildStyle(PrimaryButtonStyle.primary())
            else -> buildStyle(PrimaryButtonStyle.primaryDisabled())
        }
    }

    private fun buildStyle(style: PrimaryButtonStyle): ActionButtonStyle {
        val alpha = resourceManager.getInteger(R.color.m)
        // Background and ripple background get two separate lists built from the same params, and
        // the ripple circle and ripple colors are fully transparent. The positional null and 0f
        // arguments fill the remaining constructor slots in order, so they must stay where they
        // are between the named arguments.
        return ActionButtonStyle(
            background = drawableColorStateList(style.contentBackground),
            rippleBackground = drawableColorStateList(style.contentBackground),
            touchableColor = ColorStateList.valueOf(alpha),
            rippleCircleColor = ColorStateList.valueOf(Color.TRANSPARENT),
            rippleColor = ColorStateList.valueOf(Color.TRANSPARENT),
            null,
            title = colorStateList(style.titleColor),
            null,
            subtitle = colorStateList(style.subtitleColor),
            null,
            icon = colorStateList(style.iconColor),
            null,
            null,
            null,
            null,
            0f,
            loaderAnimationResId = style.loaderAnimationResId
        )
    }

    private fun colorStateList(colors: ColorParams): ColorStateList {
        val colorsArray = intArrayOf(
            resourceManager.getInteger(colors.disabled),
            resourceManager.getInteger(colors.selected),
            resourceManager.getInteger(colors.pressedSelected),
            resourceManager.getInteger(colors.pressedDefault),
            resourceManager.getInteger(colors.defaultColor),
            resourceManager.getInteger(colors.checked)
        )
        return ColorStateList(stateSets, colorsArray)
    }

    /**
     * Unlike colorStateList, the sixth slot repeats defaultColor, so a checked button's background
     * looks the same as its default one.
     */
    private fun drawableColorStateList(colors: DrawableParams): ColorStateList {
        val colorsArray = intArrayOf(
            resourceManager.getInteger(colors.disabledColor),
            resourceManager.getInteger(colors.selectedColor),
            resourceManager.getInteger(colors.pressedSelectedColor),
            resourceManager.getInteger(colors.pressedDefaultColor),
            resourceManager.getInteger(colors.defaultColor),
            resourceManager.getInteger(colors.defaultColor)
        )
        return ColorStateList(stateSets, colorsArray)
    }
}
