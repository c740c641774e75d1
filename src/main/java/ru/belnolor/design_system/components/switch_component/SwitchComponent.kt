package ru.belnolor.design_system.components.switch_component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import ru.belnolor.design_system.extensions.resolve

/**
 * A switch with its label; [setData] shows the label and the checked and enabled states.
 */
class SwitchComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {

    fun setData(data: SwitchComponentData) {
        text = data.title?.resolve(context)
        isChecked = data.isChecked
        isEnabled = data.isEnabled
    }
}
