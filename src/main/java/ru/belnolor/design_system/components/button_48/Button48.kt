/*
 * A fixed-height button view that inflates its own layout and pads itself at construction. setData
 * then shows either a text title or an animated loader, depending on which Button48Data case it
 * receives. On every call it rebuilds the background from the data's style. Each case also sets
 * the isEnabled and isSelected view states, which match the disabled and selected colors the style
 * declares. Measuring always replaces the parent's height spec with one built from
 * Dimens.buttonHeight.
 */
package ru.belnolor.design_system.components.button_48

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColorStateList
import ru.belnolor.design_system.databinding.ComponentButton48Binding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.makeGone
import ru.belnolor.util.android.extensions.makeVisible
import ru.belnolor.util.android.utils.drawable.buildDrawable

class Button48 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the binding
     * properties below exist, and the layout's children are already inflated when viewBinding is
     * first read.
     */
    init {
        inflateLayout(R.layout.component_button_48)
        setPadding(
            Dimens.buttonPaddingHorizontal,
            Dimens.buttonPaddingVertical,
            Dimens.buttonPaddingHorizontal,
            Dimens.buttonPaddingVertical,
        )
    }

    private val bindingProperty = viewBinding(ComponentButton48Binding::bind)
    private val viewBinding: ComponentButton48Binding by bindingProperty
    /**
     * Built once, on first measure; EXACTLY makes the children lay out against Dimens.buttonHeight
     * no matter what the parent requested.
     */
    private val heightSpec by lazy {
        View.MeasureSpec.makeMeasureSpec(Dimens.buttonHeight, View.MeasureSpec.EXACTLY)
    }

    fun setData(data: Button48Data) = with(viewBinding) {
        background = buildDrawable(data.style.background)
        when (data) {
            is Button48Data.Content -> {
                // Stops any animation left running by an earlier Loading state, since the loader
                // is hidden next.
                loader.cancelAnimation()

                makeVisible(title)
                makeGone(loader)

                title.setTextColor(buildColorStateList(data.style.title))
                with(title) { applyText(data.title) }
                // Android does not pass a parent's enabled state down to its children, so the
                // title and the root view are each set separately.
                title.isEnabled = data.enabled
                isEnabled = data.enabled
                // Clears the selected flag that a previous Loading call may have set.
                isSelected = false
            }
            is Button48Data.Loading -> {
                makeVisible(loader)
                makeGone(title)

                loader.setAnimation(data.style.loaderAnimationResId)
                loader.playAnimation()

                // Loading forces the root to enabled, so a disabled Content shown earlier does not
                // leave the loader in a disabled state; isSelected marks the loading look instead.
                isEnabled = true
                isSelected = true
            }
        }
    }

    // The height is always fixed, whatever the parent asks for
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, heightSpec, oldw, oldh)
    }
}
