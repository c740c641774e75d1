/*
 * Renders a single toast entry. It inflates its layout once, and setData then applies a
 * MapToastData's style and title on every call. This lets one view be restyled for each queued
 * toast.
 */
package ru.belnolor.design_system.components.map_toast

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.databinding.ComponentMapToastBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.initAnimationLoader
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.utils.drawable.buildDrawable

class MapToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.a_x_toggle_off)
        initAnimationLoader()
    }

    private val viewBindingDelegate = this
        .viewBinding(ComponentMapToastBinding::bind)
    private val viewBinding: ComponentMapToastBinding by viewBindingDelegate

    fun setData(data: MapToastData) {
        with(viewBinding) {
            val style = data.style
            // Sets the view's own background, rebuilt from the style on each call, so consecutive
            // toasts can differ.
            background = this@MapToastView.buildDrawable(style.contentBackground)
            title.setTextColor(this@MapToastView.buildColor(style.titleColor))
            title.applyText(data.title)
            // The animation is reset and replayed on each call, so each new toast's loader
            // restarts with its own style's resource.
            loader.setAnimation(style.loaderAnimationResId)
            loader.playAnimation()
        }
    }
}
