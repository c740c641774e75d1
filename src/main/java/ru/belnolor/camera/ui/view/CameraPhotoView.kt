/*
 * Shows one photo as a center-cropped image with rounded corners, plus a delete button, and passes
 * taps on the image or the button to listeners set by the owner. The image is loaded through an
 * ImageLoader taken from Koin. setData loads the image and binds both clicks to the photo it was
 * given. Listeners can be set before or after setData, because the click handlers read them only
 * when a tap happens.
 */
package ru.belnolor.camera.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.camera.R
import ru.belnolor.camera.databinding.ViewCameraPhotoBinding
import ru.belnolor.camera.presentation.data.CameraPhotoUiData
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation.CenterCrop
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation.RounderCorners

class CameraPhotoView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), KoinComponent {

    private val viewBinding: ViewCameraPhotoBinding by viewBinding(ViewCameraPhotoBinding::bind)

    private val imageLoader by inject<ImageLoader>()

    /**
     * Converts 20 dp to pixels once, on the first image load, and reuses it as the corner radius.
     */
    private val corner20 by lazy { 20.intDpToPx() }

    private var onDeleteClickListener: ((Photo) -> Unit)? = null
    private var onPreviewClickListener: ((Photo) -> Unit)? = null

    init {
        inflateLayout(R.layout.view_camera_photo)
        // Makes the delete button's drawing follow its outline shape, so its content is clipped to
        // that shape.
        viewBinding.ibDel.clipToOutline = true
    }

    fun setData(data: CameraPhotoUiData) {
        viewBinding.run root@{
            imageLoader.load(
                target = ivPhoto,
                data = data.photo.file,
                transformations = listOf(
                    CenterCrop,
                    RounderCorners(radius = corner20) // радиус скругления -> 20
                )
            )

            // Each setData call binds a new handler to the current photo, so a reused view reports
            // the latest photo.
            ibDel.onThrottledClick {
                onDeleteClickListener?.invoke(data.photo)
            }

            ivPhoto.onThrottledClick {
                onPreviewClickListener?.invoke(data.photo)
            }
        }
    }

    fun setOnDeleteClickListener(click: (Photo) -> Unit) {
        onDeleteClickListener = click
    }

    fun setOnPreviewClickListener(click: (Photo) -> Unit) {
        onPreviewClickListener = click
    }
}
