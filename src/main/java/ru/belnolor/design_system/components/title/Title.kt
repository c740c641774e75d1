/*
 * A ConstraintLayout that inflates the title layout into itself and sets uniform padding and a
 * minimum height from Dimens. It then shows a TitleData through setData. The binding is read only
 * in setData, after init has already inflated the layout.
 */
package ru.belnolor.design_system.components.title

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentTitleBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflateLayout

class Title @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val viewBinding: ComponentTitleBinding by viewBinding(ComponentTitleBinding::bind)

    init {
        inflateLayout(layoutId = R.layout.component_title)
        initImageLoader()

        with(Dimens) {
            val defaultPadding = defaultPadding()
            setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            // The this@Title qualifier sets the view's own minimum height. Inside with(Dimens),
            // the right-hand minHeight() is the Dimens call.
            this@Title.minHeight = minHeight()
        }
    }

    fun setData(data: TitleData) {
        with(viewBinding) {
            title.applyText(componentText = data.title)
            // subtitleLeft goes to the subtitle view and subtitleRight to caption. Null values are
            // passed on unchanged, so applyText and applyIcon decide how they are handled.
            subtitle.applyText(componentText = data.subtitleLeft)
            caption.applyText(componentText = data.subtitleRight)
            icon.applyIcon(icon = data.icon)
        }
    }
}
