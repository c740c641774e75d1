/*
 * A placeholder with its own background color and inflated content. The binding root serves as one
 * clickable area that calls back the owner.
 */
package ru.belnolor.camera.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.JvmOverloads
import ru.belnolor.camera.R
import ru.belnolor.camera.databinding.ViewCameraPlaceholderBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.inflateLayout

class CameraPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding: ViewCameraPlaceholderBinding by viewBinding(ViewCameraPlaceholderBinding::bind)

    init {
        // The color is set on this view itself, so it fills the area behind the inflated content.
        setBackgroundColor(ContextCompat.getColor(context, R.color.camera_placeholder_background))
        inflateLayout(R.layout.view_camera_placeholder)
    }

    fun setOnActionClickListener(click: () -> Unit) {
        // The caller's callback runs through onThrottledClick on the binding root, not on any
        // child view.
        viewBinding.root.onThrottledClick { click.invoke() }
    }

}
