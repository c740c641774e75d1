/*
 * Displays one damage photo with a caption, and shows a progress indicator in place of the caption
 * while the image loads. setData first shows progress with empty text, then passes the URL to an
 * ImageLoader from Koin with center-crop and rounded-corner transformations. The success callback
 * shows the label from the data, and the error callback shows an empty label. The layout is
 * inflated in init, so the binding is only read after the view has content.
 */
package ru.belnolor.review.ui.damages.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.design_system.Corner
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewDamageBinding
import ru.belnolor.review.presentation.damages.data.ReviewDamageUiData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.loadImage
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

class ReviewDamageView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), KoinComponent {

    private val viewBinding by viewBinding(ViewReviewDamageBinding::bind)

    /**
     * inject returns a Lazy, so the loader is first fetched from Koin on the first setData call.
     */
    private val imageLoaderDelegate = inject<ImageLoader>()

    /**
     * The corner radius is read once, on the first image load, and reused on later binds.
     */
    private val corner20Delegate = lazy(::getCornerRadius)

    init {
        inflateLayout(R.layout.view_review_damage)
    }

    @Px
    private fun getCornerRadius(): Int {
        return Corner.corner20()
    }

    fun setData(data: ReviewDamageUiData) {
        // Resetting first clears any caption left by an earlier bind when the same view is given
        // new data.
        updateLabel(showProgress = true, text = "")
        imageLoaderDelegate.value.loadImage(
            targetView = viewBinding.image,
            data = data.imageUrl,
            transformations = listOf(
                ImageTransformation.CenterCrop,
                ImageTransformation.RounderCorners(corner20Delegate.value)
            ),
            onError = { onImageError(it) },
            onSuccess = { onImageLoaded(data, it) }
        )
    }

    private fun onImageLoaded(data: ReviewDamageUiData, drawable: Drawable) {
        updateLabel(showProgress = false, text = data.label)
    }

    private fun onImageError(error: Throwable) {
        updateLabel(showProgress = false, text = "")
    }

    /**
     * The label is shown only when progress is hidden, so exactly one of the two is visible after
     * each call.
     */
    private fun updateLabel(showProgress: Boolean, text: CharSequence) = with(viewBinding) {
        label.setVisible(!showProgress)
        progress.setVisible(showProgress)
        label.text = text
    }
}
