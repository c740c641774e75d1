package ru.belnolor.gallery_ui.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The gallery's photo: an image that can be scaled about its centre, never below [minimumScale].
 */
class GalleryZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    val minimumScale: Float = 1f

    fun setScale(scale: Float, animate: Boolean) {
        val target = scale.coerceAtLeast(minimumScale)
        if (animate) {
            animate().scaleX(target).scaleY(target).start()
        } else {
            scaleX = target
            scaleY = target
        }
    }
}
