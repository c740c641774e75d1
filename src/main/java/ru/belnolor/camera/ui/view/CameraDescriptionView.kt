/*
 * A vertical layout with centered gravity that inflates its own content. It fills two text views
 * from a camera description UI data object.
 */
package ru.belnolor.camera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.JvmOverloads
import ru.belnolor.camera.R
import ru.belnolor.camera.databinding.ViewCameraDescriptionBinding
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.util.android.extensions.inflateLayout

class CameraDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val viewBinding: ViewCameraDescriptionBinding by viewBinding(ViewCameraDescriptionBinding::bind)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The binding delegate reads views inflated here, so inflation happens in init before any
        // setData call can reach viewBinding.
        inflateLayout(R.layout.view_camera_description)
    }

    fun setData(data: CameraDescriptionUiData) {
        viewBinding.run {
            // Each text is set on its own, so a missing title does not affect the subtitle line.
            firstText.setTextOrHide(data.title)
            secondText.setTextOrHide(data.subTitle)
        }
    }
}
