/*
 * A radio button drawn as a card. The standard button is hidden, and the theme's single-choice
 * indicator is shown as a compound drawable on the right. A shared GradientDrawable serves as the
 * card background. Construction first styles that drawable from XML attributes. When a custom
 * theme exists, it then applies themed text and color, restyles the drawable through setBackground
 * by card style, and tints the indicator by checked state. Because radioDrawable is lazy,
 * setStartDrawable creates it during init, and the later tint applies to that same instance.
 */
package ru.fendatia.cbr.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import ru.fendatia.cbr.core.R
import ru.fendatia.cbr.core.common.ThemeAttrUtils
import ru.fendatia.cbr.core.presentation.helper.ThemeHelper
import ru.fendatia.cbr.core.theme.CBRColorElement
import ru.fendatia.cbr.core.theme.CBRMetricElement
import ru.fendatia.cbr.core.theme.CBRThemeMetric
import ru.fendatia.cbr.core.theme.CBRTypographyElement

@SuppressLint("AppCompatCustomView")
class CBRCardRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.cbr_cardRadioButtonViewStyle, defStyleRes: Int = R.style.Widget_CBRCardRadioButton
) : RadioButton(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved from the theme's listChoiceIndicatorSingle attribute, so the indicator follows the
     * current theme.
     */
    private val radioDrawable by lazy {
        ResourcesCompat.getDrawable(
            resources,
            ThemeAttrUtils.resolveThemeAttr(context, android.R.attr.listChoiceIndicatorSingle),
            context.theme
        )
    }
    /**
     * A single instance is shared by the XML styling and setBackground, and each step changes it
     * in place.
     */
    private val backgroundDrawable = GradientDrawable()

    init {
        // Clearing the button drawable removes the usual left-hand indicator, so the only
        // indicator is the compound drawable.
        buttonDrawable = null
        val padding = resources.getDimensionPixelSize(R.dimen.cbr_margin_medium)
        setPadding(padding, padding, padding, padding)
        // Passing null leaves only the indicator on the right; this is also the first read of
        // radioDrawable.
        setStartDrawable(null)
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.cbr_margin_small)
        background = backgroundDrawable

        context.obtainStyledAttributes(
            attrs, R.styleable.CBRCardRadioButton, defStyleAttr, defStyleRes
        ).apply {
            if (hasValue(R.styleable.CBRCardRadioButton_cbr_cardRadioButtonBackgroundColor)) {
                backgroundDrawable.setColor(
                    getColor(
                        R.styleable.CBRCardRadioButton_cbr_cardRadioButtonBackgroundColor,
                        ContextCompat.getColor(context, android.R.color.transparent)
                    )
                )
            }
            // A stroke needs both a color and a width. If either attribute is missing, no stroke
            // is drawn; for example, a 2 px width with no color draws none.
            val strokeColor =
                if (hasValue(R.styleable.CBRCardRadioButton_cbr_cardRadioButtonStrokeColor)) {
                    getColor(
                        R.styleable.CBRCardRadioButton_cbr_cardRadioButtonStrokeColor,
                        ContextCompat.getColor(context, android.R.color.transparent)
                    )
                } else {
                    null
                }
            val strokeWidth =
                if (hasValue(R.styleable.CBRCardRadioButton_cbr_cardRadioButtonStrokeWidth)) {
                    getDimensionPixelSize(R.styleable.CBRCardRadioButton_cbr_cardRadioButtonStrokeWidth, 0)
                } else {
                    null
                }
            if (strokeColor != null && strokeWidth != null) {
                backgroundDrawable.setStroke(strokeWidth, strokeColor)
            }
            if (hasValue(R.styleable.CBRCardRadioButton_cbr_cardRadioButtonCornerRadius)) {
                backgroundDrawable.cornerRadius = getDimensionPixelSize(
                    R.styleable.CBRCardRadioButton_cbr_cardRadioButtonCornerRadius,
                    0
                ).toFloat()
            }
            recycle()
        }

        val customTheme = ThemeHelper.customTheme
        if (customTheme != null) {
            ThemeHelper.applyTheme(this, CBRTypographyElement.SUBTITLE2, CBRColorElement.CONTENT_STRONG)
            val metricStyle = ThemeHelper.getMetricStyle(customTheme, CBRMetricElement.AGREEMENT_CARD_STYLE)
            // A style matching neither known card style removes the background entirely, including
            // the XML styling; a null style keeps that styling.
            if (metricStyle != null) {
                setBackground(metricStyle)
            }
            val themeForColor = ThemeHelper.customTheme
            if (themeForColor != null) {
                val color = ThemeHelper.getColor(themeForColor, CBRColorElement.CONTENT_WEAK, ThemeHelper.isDarkTheme(this))
                if (color != null) {
                    // If FIELD_TINT is absent, both states use the weak color, so checking shows
                    // no tint change.
                    val contentWeakColor = color.toInt()
                    // Unchecked state uses the weak content color, checked state the field tint
                    radioDrawable?.setTintList(
                        ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_checked), intArrayOf(
                                    android.R.attr.state_checked
                                )
                            ), intArrayOf(
                                contentWeakColor, ThemeHelper.getThemeColor(this, CBRColorElement.FIELD_TINT)
                                ?: contentWeakColor
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Restyles the shared drawable for the bordered or plain card style. When the theme lacks a
     * metric, it falls back to resource dimensions and colors. A missing theme color becomes 0,
     * which is fully transparent.
     */
    private fun setBackground(cardStyle: String) {
        if (cardStyle == CBRThemeMetric.CardStyle.BORDERED.value) {
            backgroundDrawable.setColor(ThemeHelper.getThemeColor(this, CBRColorElement.CARD_BORDERED_BACKGROUND) ?: 0)
            // The theme border width is truncated to whole pixels, so 1.5 becomes 1. The border
            // color falls back to a neutral resource color.
            backgroundDrawable.setStroke(
                ThemeHelper.customTheme?.let { ThemeHelper.getMetricDimension(it, CBRMetricElement.CARD_BORDER_WIDTH) }?.toInt()
                    ?: resources.getDimension(R.dimen.cbr_agreement_card_stroke_width).toInt(),
                ThemeHelper.getThemeColor(this, CBRColorElement.CONTENT_WEAK)
                    ?: resources.getColor(R.color.cbr_color_neutral_20)
            )
            backgroundDrawable.cornerRadius =
                ThemeHelper.customTheme?.let { ThemeHelper.getMetricDimension(it, CBRMetricElement.CARD_CORNER_RADIUS) }
                    ?: resources.getDimension(R.dimen.cbr_agreement_card_corner_radius)
            background = backgroundDrawable
        } else if (cardStyle == CBRThemeMetric.CardStyle.PLAIN.value) {
            // Plain cards set no stroke here, so any stroke from the XML attributes stays on the
            // drawable.
            backgroundDrawable.setColor(
                ThemeHelper.getThemeColor(this, CBRColorElement.CARD_PLAIN_BACKGROUND) ?: 0
            )
            backgroundDrawable.cornerRadius =
                ThemeHelper.customTheme?.let { ThemeHelper.getMetricDimension(it, CBRMetricElement.CARD_CORNER_RADIUS) } ?: resources
                    .getDimension(R.dimen.cbr_agreement_card_corner_radius)
            background = backgroundDrawable
        } else {
            background = null
        }
    }

    /**
     * Places the given drawable on the left and the radio indicator on the right, each at its
     * intrinsic bounds; top and bottom are cleared.
     */
    fun setStartDrawable(drawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, radioDrawable, null)
    }
}
