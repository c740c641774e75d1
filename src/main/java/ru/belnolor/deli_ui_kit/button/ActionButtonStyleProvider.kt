/*
 * Builds ActionButtonStyle values from colour and loader resources. Every public style goes
 * through one private builder, which takes a background colour, a content colour and a loader and
 * turns each colour into an enabled/disabled pair. Several public names are aliases of dayPrimary
 * or daySecondary. Each call builds a new style, with colours resolved from the context at that
 * moment.
 */
package ru.belnolor.deli_ui_kit.button

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import ru.belnolor.deli_resources.R
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * The action button styles of the app, built from the colour resources: the day and night
 * palettes (primary, secondary, tertiary) and the special buttons (critical, black, link, stub).
 */
class ActionButtonStyleProvider(private val context: Context) {

    fun dayPrimary() = style(R.color.button_primary, R.color.button_on_primary, R.raw.loader_on_primary)
    fun daySecondary() = style(R.color.surface_secondary, R.color.content_primary, R.raw.loader_primary)
    fun dayTertiary() = style(R.color.transparent, R.color.content_primary, R.raw.loader_primary)
    /**
     * Uses the same resources as dayPrimary.
     */
    fun nightPrimary() = style(R.color.button_primary, R.color.button_on_primary, R.raw.loader_on_primary)
    /**
     * Uses the same resources as getBlackStyle.
     */
    fun nightSecondary() = style(R.color.black, R.color.white, R.raw.loader_on_black)
    fun nightTertiary() = style(R.color.transparent, R.color.white, R.raw.loader_on_black)

    fun defaultStyle() = dayPrimary()
    fun getDefaultStyle() = dayPrimary()
    fun getPrimaryStyle() = dayPrimary()
    fun getPrimaryActionButtonStyle() = dayPrimary()
    fun getActionButtonStyle() = dayPrimary()
    fun getSecondaryStyle() = daySecondary()
    fun backActionStyle() = daySecondary()
    fun getBlackStyle() = style(R.color.black, R.color.white, R.raw.loader_on_black)
    fun deleteActionStyle() = style(R.color.label_red, R.color.white, R.raw.loader_on_white)
    fun getCriticalDefaultActionButtonStyle() = deleteActionStyle()
    /**
     * Text and icons get the same colour as the background.
     */
    fun getStubStyle() = style(R.color.skeleton, R.color.skeleton, R.raw.loader_primary)
    fun createLink() = style(R.color.transparent, R.color.accent, R.raw.loader_primary)

    /** A white button raised over the content. */
    fun levitate() = style(R.color.white, R.color.content_primary, R.raw.loader_primary).copy(elevation = 8.intDpToPx().toFloat())

    /**
     * Disabled backgrounds use button_disabled, and disabled texts and icons use
     * button_text_disabled. Ripple colours are transparent and there is no stroke or bubble
     * colour, so ActionButton draws no stroke and falls back to a transparent bubble.
     */
    private fun style(@ColorRes background: Int, @ColorRes content: Int, @RawRes loader: Int): ActionButtonStyle {
        val backgroundColors = states(background, R.color.button_disabled)
        val contentColors = states(content, R.color.button_text_disabled)
        return ActionButtonStyle(
            background = backgroundColors,
            rippleBackground = backgroundColors,
            touchableColor = states(R.color.button_pressed, R.color.button_disabled),
            rippleCircleColor = states(R.color.transparent, R.color.transparent),
            rippleColor = states(R.color.transparent, R.color.transparent),
            strokeColor = null,
            title = contentColors,
            titleLinkColor = null,
            subtitle = contentColors,
            subtitleLinkColor = null,
            icon = contentColors,
            iconSecondary = null,
            bubbleBackground = null,
            bubbleText = null,
            arrowColor = contentColors,
            elevation = 0f,
            loaderAnimationResId = loader,
        )
    }

    /**
     * The disabled row comes first because a ColorStateList takes the first row that matches. A
     * disabled view lacks state_enabled and matches row one, while an enabled view skips it and
     * matches the empty row.
     */
    private fun states(@ColorRes enabled: Int, @ColorRes disabled: Int) = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(ContextCompat.getColor(context, disabled), ContextCompat.getColor(context, enabled)),
    )
}
