/*
 * Shows one gallery photo loaded by URL through an ImageLoader taken from Koin, with a progress
 * indicator while it loads and a retry button when loading fails. Each call to setData puts the
 * view back into the loading state and starts a new load, and the loader's callbacks then switch
 * it to the loaded or the error state.
 */
package ru.belnolor.gallery_ui.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.gallery_ui.R
import ru.belnolor.gallery_ui.databinding.ViewGalleryPhotoBinding
import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

internal class GalleryPhotoView(
    context: Context, attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), KoinComponent {

    private val viewBinding: ViewGalleryPhotoBinding by viewBinding(ViewGalleryPhotoBinding::bind)

    private val imageLoader by inject<ImageLoader>()

    init {
        // This must run before anything touches viewBinding, because the binding looks up the
        // children this inflation adds.
        inflateLayout(R.layout.view_gallery_photo)
    }

    fun setData(data: GalleryPhotoUiData) = with(viewBinding) {
        pbLoad.show()
        ibLoadError.hide()

        // A failure value that is not a Throwable is wrapped in an Exception that carries its
        // text.
        imageLoader.load(
            target = photoView,
            data = data.url,
            transformations = listOf(ImageTransformation.FitCenter),
            onFailed = { showLoadError(it as? Throwable ?: Exception(it.toString())) },
            onReady = { showLoadedImage() }
        )
    }

    private fun ViewGalleryPhotoBinding.showLoadError(throwable: Throwable) {
        pbLoad.hide()
        ibLoadError.show()
    }

    private fun ViewGalleryPhotoBinding.showLoadedImage() {
        pbLoad.hide()
        ibLoadError.hide()
    }

    fun setOnRetryActionClickListener(onPhotoLoadErrorActionClick: () -> Unit) {
        viewBinding.ibLoadError.onThrottledClick(action = { onPhotoLoadErrorActionClick() })
    }

    /**
     * Returns the photo view to its minimum scale. The pager adapter calls this to undo zoom on a
     * page.
     */
    fun resetZoom() = with(viewBinding.photoView) {
        setScale(minimumScale, true)
    }

}
