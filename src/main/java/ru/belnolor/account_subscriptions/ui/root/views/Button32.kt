/*
 * Draws a button component that switches between a text state and a loading animation. Its binding
 * is created eagerly in the layout editor and lazily at runtime. setData is the single entry
 * point: it rebuilds the background from the data's style, then shows either the text or the
 * loader. Each call also resets the enabled and selected flags, so the latest call alone decides
 * the look.
 */
package ru.belnolor.account_subscriptions.ui.root.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import kotlin.jvm.JvmOverloads
import ru.belnolor.account_subscriptions.R
import ru.belnolor.account_subscriptions.databinding.ComponentButton32Binding
import ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32.Button32Data
import ru.belnolor.design_system.resolveColor
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.buildDrawable

/**
Компонент с кнопкой 32х
 */
internal class Button32 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val bindingProperty: ViewBindingProperty<Button32, ComponentButton32Binding>

    init {
        inflateLayout(R.layout.component_button_32)
        // No-op callback passed to the lazy binding property for view destruction.
        val onViewDestroyed: (ComponentButton32Binding) -> Unit = emptyVbCallback()
        // In the layout editor the binding is created right away
        bindingProperty = if (isInEditMode) {
            EagerViewBindingProperty(ComponentButton32Binding.bind(this))
        } else {
            LazyViewBindingProperty(onViewDestroyed) { group: ViewGroup -> ComponentButton32Binding.bind(group) }
        }
    }

    /**
     * Must stay below the init block: properties and init blocks run in source order, and the
     * delegate reads bindingProperty when this line runs, so above init it would see an unassigned
     * value.
     */
    private val viewBinding: ComponentButton32Binding by bindingProperty

    fun setData(data: Button32Data) {
        // Read once so a single binding serves the whole call.
        val binding = viewBinding

        background = buildDrawable(data.style.background)
        when (data) {
            is Button32Data.Content -> {
                // Stops any animation left running by an earlier Loading call before the loader is
                // hidden.
                binding.loader.cancelAnimation()
                binding.text.show()
                binding.loader.hide()

                binding.text.setTextColor(resolveColor(data.style.title))
                binding.text.applyText(data.title)
                binding.text.isEnabled = data.enabled
                // The container's enabled flag follows the text's, so a disabled Content state
                // turns off both.
                isEnabled = data.enabled
                // Clears the selected flag that the Loading branch sets.
                isSelected = false
            }
            is Button32Data.Loading -> {
                binding.loader.show()
                binding.text.hide()

                binding.loader.setAnimation(data.style.loaderAnimationResId)
                binding.loader.playAnimation()
                // Loading always enables and selects the container, whatever an earlier Content
                // call set.
                isEnabled = true
                isSelected = true
            }
        }
    }
}
