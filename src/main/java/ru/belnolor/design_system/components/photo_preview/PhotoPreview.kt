/*
 * Shows one photo, center-cropped with rounded corners, under a foreground overlay, with a chip in
 * the top-right corner. The chip and overlay appear only when a photo is set. init inflates the
 * layout before the lazily created binding is first read, so setData works right after
 * construction. Click handlers are kept in fields and read only when a click happens, so a
 * listener set after setData still takes effect.
 */
package ru.belnolor.design_system.components.photo_preview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentPhotoPreviewBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

class PhotoPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    // The layout must be inflated before the binding is created
    init {
        inflateLayout(R.layout.component_photo_preview)
        initImageLoader()
    }

    private val viewBinding by viewBinding(ComponentPhotoPreviewBinding::bind)

    /**
     * Radius for the photo's rounded-corner transformation, computed once on the first setData
     * call.
     */
    private val corner20 by lazy { Corner.corner20() }

    private var topRightIconClickListener: (() -> Unit)? = null
    private var photoClickListener: (() -> Unit)? = null

    fun setData(data: PhotoPreviewData) {
        with(viewBinding) {
            // Clips the chip's drawing to its outline, so its contents follow the background's
            // shape.
            tvTopRight.clipToOutline = true
            tvTopRight.setData(data.topRightIconData)
            // Reads the field at click time, so a later setOnTopRightIconClickListener call
            // applies without calling setData again.
            tvTopRight.setOnClickListener {
                topRightIconClickListener?.invoke()
            }
            tvTopRight.setGone(data.photo == null)
            ivPhoto.applyIcon(
                icon = data.photo,
                transformations = listOf(
                    ImageTransformation.CenterCrop,
                    ImageTransformation.RounderCorners(radius = corner20),
                ),
            )

            // Clearing the overlay when there is no photo keeps a reused view from showing an old
            // foreground.
            vForeground.foreground = if (data.photo != null) {
                this@PhotoPreview.buildDrawable(data.style.foreground)
            } else null
        }
    }

    fun setOnPhotoClickListener(click: () -> Unit) {
        photoClickListener = click
        // Setting this again just swaps the stored lambda; the view listener always calls the
        // latest one.
        viewBinding.ivPhoto.setOnClickListener {
            photoClickListener?.invoke()
        }
    }

    fun setOnTopRightIconClickListener(click: () -> Unit) {
        topRightIconClickListener = click
    }
}
