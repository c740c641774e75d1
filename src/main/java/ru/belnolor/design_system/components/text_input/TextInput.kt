/*
 * Text input view built on TextInputHolder that adds a caption and a clear button to the shared
 * input behaviour. Construction first inflates the layout, then creates the binding. The holder
 * reaches the edit field and its background through lambdas that read the binding on demand.
 * setData lets the parent apply the common data before it styles the caption and shows or hides
 * the clear button.
 */
package ru.belnolor.design_system.components.text_input

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.R
import ru.belnolor.design_system.colorStateList
import ru.belnolor.design_system.components.text_input_holder.TextInputHolder
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.databinding.ComponentTextInputBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible

class TextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputHolder(context, attrs) {

    // The layout has to be inflated before the binding is created
    init {
        inflateLayout(R.layout.component_text_input)
        initImageLoader()
    }

    /**
     * In the layout editor the binding is made eagerly on this view; at runtime the library's
     * viewBinding delegate is used instead.
     */
    private val viewBindingProperty: ViewBindingProperty<ViewGroup, ComponentTextInputBinding> = if (isInEditMode) {
        EagerViewBindingProperty(ComponentTextInputBinding.bind(this))
    } else {
        viewBinding(ComponentTextInputBinding::bind)
    }
    /**
     * These are lambdas rather than stored views, so the binding is read only when the holder
     * calls them and not during construction.
     */
    override val vInput: () -> AppCompatEditText = { viewBinding.input }
    override val vInputBg: () -> ConstraintLayout = { viewBinding.inputBg }

    private val viewBinding: ComponentTextInputBinding by viewBindingProperty
    /**
     * Each caption colour list is built on first use and reused after that.
     */
    private val captionColorLazy = lazy { createCaptionColor() }
    private val captionColorErrorLazy = lazy { createCaptionColorError() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(viewBinding) {
            // Clearing goes through the field's Editable, so any TextWatcher on the field is
            // notified just as it is for typed edits.
            clearIcon.setOnClickListener { input.text?.clear() }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the clear button's enabled state in step with the rest of the input.
        viewBinding.clearIcon.setEnabled(enabled)
    }

    fun setData(data: TextInputData) {
        super.setData(data)
        with(viewBinding) {
            caption.applyText(data.caption)
            caption.setTextColor(
                if (data.hasError) captionColorErrorLazy.value else captionColorLazy.value
            )
            clearIcon.setVisible(!data.text?.value.isNullOrEmpty())
        }
    }

    private fun createCaptionColorError() = colorStateList(
        ColorParams(defaultColor = R.color.textError)
    )

    private fun createCaptionColor() = colorStateList(
        ColorParams(defaultColor = R.color.textSecondary)
    )
}
