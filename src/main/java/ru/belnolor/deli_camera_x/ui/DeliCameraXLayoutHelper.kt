package ru.belnolor.deli_camera_x.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Keeps the camera container at the photo's 3:4 (portrait) aspect, sized from the container's
 * width.
 */
class DeliCameraXLayoutHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun attach(container: ViewGroup) {
        container.post {
            val width = container.width
            if (width > 0) {
                container.layoutParams = container.layoutParams.apply { height = width * 4 / 3 }
            }
        }
    }
}
