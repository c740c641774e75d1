/*
 * Turns each SecondaryButtonMainData state into PrimaryButtonData in the standard style and passes
 * it to the single inner button that fills this frame. The click listener and the clickable flag
 * are sent on to the inner button, so taps are handled there.
 */
package ru.belnolor.design_system.components.secondary_button_main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.belnolor.design_system.components.primary_button.PrimaryButton
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle

/**
 * The main button of a screen in the secondary (standard) style: a [PrimaryButton] drawn with
 * [PrimaryButtonStyle.standardStyle].
 */
class SecondaryButtonMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val button = PrimaryButton(context).also(::addView)

    fun setData(data: SecondaryButtonMainData) {
        val style = PrimaryButtonStyle.standardStyle
        button.setData(
            when (data) {
                is SecondaryButtonMainData.Content ->
                    PrimaryButtonData.Content(style, data.title, data.subtitle, data.icon, data.enabled)
                SecondaryButtonMainData.Loading -> PrimaryButtonData.Loading(style)
            },
        )
        // The wrapper's enabled flag follows the data. Loading leaves it enabled, Content with
        // enabled = true enables it, and Content with enabled = false disables it.
        isEnabled = data !is SecondaryButtonMainData.Content || data.enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) = button.setOnClickListener(listener)

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        button.isClickable = clickable
    }
}
