/*
 * Chip view that inflates its layout once in init and is redrawn entirely by setData from a
 * Chip40Data. setData turns the style into a background drawable and color state lists, fills the
 * icon and title, passes the enabled flag to the root and its children, and shows or hides the
 * counter badge.
 */
package ru.belnolor.design_system.components.chip_40

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColorStateList
import ru.belnolor.design_system.databinding.ComponentChip40Binding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.isVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.buildDrawable

/**
 * Чип-кнопка с заголовком и иконкой
 */
class Chip40 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.i)
    }

    private val viewBinding: ComponentChip40Binding by viewBinding(ComponentChip40Binding::bind)

    fun setData(data: Chip40Data) {
        with(viewBinding) {
            content.background = buildDrawable(
                data.style.background
            )

            iconImage.imageTintList = buildColorStateList(
                data.style.icons
            )
            title.setTextColor(
                buildColorStateList(
                    data.style.title
                )
            )

            iconImage.applyIcon(
                icon = data.icon
            )
            title.applyText(
                componentText = data.title
            )
            // The icon container shows only when an icon is given and the title is not blank, so
            // an icon with an empty title stays hidden.
            imageIconContainer.isVisible = data.icon != null && !data.title.value.isBlank()

            // Enabled is set on each child as well as the root because a view's color state list
            // or drawable resolves against that view's own state.
            this@Chip40.isEnabled = data.enabled
            content.isEnabled = data.enabled
            iconImage.isEnabled = data.enabled
            title.isEnabled = data.enabled

            data.counter.let { counter ->
                if (counter != null) {
                    tvCounter.applyText(counter.value)
                    containerCounter.background = buildDrawable(counter.background)
                    containerCounter.show()
                } else {
                    // The else branch is needed because setData can run again on the same view,
                    // and a counter shown earlier would otherwise remain visible.
                    containerCounter.hide()
                }
            }
        }
    }
}
