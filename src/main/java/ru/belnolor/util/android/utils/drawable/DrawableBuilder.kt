/*
 * Builds a state-aware background from DrawableParams as a StateListDrawable whose entries are
 * rounded GradientDrawables, each filled and stroked with the colors for one state. build nests
 * the selected and default entries as their own pressed and unpressed lists. createBackground
 * turns one fill and stroke color pair into a shape.
 */
package ru.belnolor.util.android.utils.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import ru.belnolor.util.android.extensions.resolveColor

object DrawableBuilder {

    private fun createBackground(
        context: Context,
        params: DrawableParams,
        fillColor: Int,
        strokeColor: Int
    ): GradientDrawable = GradientDrawable().also {
        it.color = ColorStateList.valueOf(fillColor.resolveColor(context))
        // cornerRadii takes an x and a y radius per corner, clockwise from top-left, so each value
        // is repeated to give circular corners.
        it.cornerRadii = floatArrayOf(
            params.corners.topLeft,
            params.corners.topLeft,
            params.corners.topRight,
            params.corners.topRight,
            params.corners.bottomRight,
            params.corners.bottomRight,
            params.corners.bottomLeft,
            params.corners.bottomLeft,
        )

        // A width of zero or less draws no stroke, and the stroke color is then unused.
        if (params.stroke.width > 0) {
            it.setStroke(params.stroke.width, strokeColor.resolveColor(context))
        }
    }

    fun build(context: Context, params: DrawableParams): Drawable {
        val backgroundDrawable = StateListDrawable()
        // StateListDrawable picks the first matching entry, so disabled is checked before
        // selected, and the empty state set last acts as the fallback.
        backgroundDrawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            createBackground(context, params, params.disabledColor, params.stroke.disabled)
        )
        backgroundDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            StateListDrawable()
                .also {
                    // Fades the outgoing shape over 300 ms when switching between the pressed and
                    // unpressed shapes.
                    it.setExitFadeDuration(300)
                    it.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        createBackground(context, params, params.pressedSelectedColor, params.stroke.pressedSelected)
                    )
                    it.addState(
                        intArrayOf(),
                        createBackground(context, params, params.selectedColor, params.stroke.selected)
                    )
                }
        )
        backgroundDrawable.addState(
            intArrayOf(),
            StateListDrawable()
                .also {
                    it.setExitFadeDuration(300)
                    it.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        createBackground(context, params, params.pressedDefaultColor, params.stroke.pressedDefault)
                    )
                    it.addState(
                        intArrayOf(),
                        createBackground(context, params, params.defaultColor, params.stroke.default)
                    )
                }
        )
        return backgroundDrawable
    }
}
