package ru.belnolor.design_system

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import ru.belnolor.design_system.data.ColorParams

/**
 * Builds the colour state list of [color] (colour resources): disabled first, then pressed while
 * selected, pressed, selected, checked, and the default colour for every other state.
 */
fun View.buildColor(color: ColorParams): ColorStateList {
    fun res(id: Int) = ContextCompat.getColor(context, id)
    return ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(),
        ),
        intArrayOf(
            res(color.disabled),
            res(color.pressedSelected),
            res(color.pressedDefault),
            res(color.selected),
            res(color.checked),
            res(color.defaultColor),
        ),
    )
}

// The components call the same builder under these names.
fun View.buildColorStateList(color: ColorParams): ColorStateList = buildColor(color)
@JvmName("buildColorStateListOf")
fun buildColorStateList(view: View, color: ColorParams): ColorStateList = view.buildColor(color)
fun View.colorStateList(color: ColorParams): ColorStateList = buildColor(color)
fun View.createColorStateList(color: ColorParams): ColorStateList = buildColor(color)
fun View.toColorStateList(color: ColorParams): ColorStateList = buildColor(color)
fun View.toColorsStateList(color: ColorParams): ColorStateList = buildColor(color)
fun View.resolveColor(color: ColorParams): ColorStateList = buildColor(color)
