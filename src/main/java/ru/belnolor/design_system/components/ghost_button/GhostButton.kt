package ru.belnolor.design_system.components.ghost_button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.belnolor.design_system.data.ComponentIcon

/** A borderless text button showing [GhostButtonData]: its title, a drawable icon at the end, its enabled state. */
class GhostButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setData(data: GhostButtonData) {
        text = data.title.value
        isEnabled = data.isEnabled
        val iconRes = (data.icon as? ComponentIcon.Image.Drawable)?.resId ?: 0
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
    }
}
