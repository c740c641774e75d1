/*
 * Draws a 32-size chip from a Chip32Data snapshot. setData builds the background drawable and
 * colour state lists from the style, fills the start icon and title, and toggles the end loading
 * indicator. The enabled flag is then pushed to the root and to each styled child, so their
 * state-based colours switch together. Each call sets all of these again from the given data.
 */
package ru.belnolor.design_system.components.chip_32

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.JvmOverloads
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColorStateList
import ru.belnolor.design_system.databinding.ComponentChip32Binding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.buildDrawable

class Chip32 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    // The layout has to be inflated before the binding property is created
    init {
        inflateLayout(R.layout.component_chip_32)
    }

    private val viewBinding by viewBinding(ComponentChip32Binding::bind)

    fun setData(data: Chip32Data) {
        viewBinding.apply {
            background.background = this@Chip32.buildDrawable(data.style.background)

            ivIconStart.imageTintList = this@Chip32.buildColorStateList(data.style.icons)
            tvTitle.setTextColor(this@Chip32.buildColorStateList(data.style.title))

            ivIconEnd.imageTintList = this@Chip32.buildColorStateList(data.style.icons)

            ivIconStart.applyIcon(data.iconStart)
            tvTitle.applyText(data.title)

            loadingIconEnd.setVisible(data.iconEndLoading)

            // While loading, the spinner takes the end icon's place; e.g. iconEndLoading = true
            // hides ivIconEnd whatever iconEnd holds.
            if (data.iconEndLoading) {
                ivIconEnd.hide()
            } else {
                ivIconEnd.applyIcon(data.iconEnd)
            }

            // The state lists and drawable built above only show their disabled colours once the
            // matching view is disabled, hence each child is set as well as the root.
            isEnabled = data.enabled
            background.isEnabled = data.enabled
            ivIconStart.isEnabled = data.enabled
            tvTitle.isEnabled = data.enabled
            ivIconEnd.isEnabled = data.enabled
        }
    }
}
