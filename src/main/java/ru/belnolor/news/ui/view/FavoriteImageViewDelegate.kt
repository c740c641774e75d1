/*
 * Renders one favorites thumbnail inside a recycler list. The delegate accepts only
 * FavoritesImageUiData items and creates a ViewHolder. The holder's bind either loads the image
 * file at data.path into ivImage or shows a card tinted with backgroundColor. Loading is
 * asynchronous: on success the image is shown and the card hidden. A failed load and an empty path
 * both fall back to the tinted card. The view binding and the ImageLoader from Koin are resolved
 * lazily, so each holder creates them once and reuses them on rebinds.
 */
package ru.belnolor.news.ui.view

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import ru.belnolor.design_system.Corner
import ru.belnolor.news.R
import ru.belnolor.news.databinding.ViewFavoritesImageBinding
import ru.belnolor.news.presentation.data.FavoritesImageUiData
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.loadImage
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class FavoriteImageViewDelegate : AdapterDelegate {

    /**
     * Only FavoritesImageUiData items are routed here, which is what lets bind cast without
     * checking.
     */
    override fun isForViewType(uiData: UiData) = uiData is FavoritesImageUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_favorites_image), KoinComponent {

        // Binds against itemView on first access, so each holder creates its binding once and
        // keeps it across rebinds.
        private val viewBindingDelegate = LazyViewBindingProperty<ViewHolder, ViewFavoritesImageBinding> {
            ViewFavoritesImageBinding.bind(it.itemView)
        }
        private val viewBinding: ViewFavoritesImageBinding by viewBindingDelegate

        // ImageLoader is looked up in Koin on the first non-empty path, so a holder that only ever
        // shows the card never resolves it.
        private val imageLoaderLazy = lazy(KoinPlatformTools.defaultLazyMode()) { get<ImageLoader>() }
        private val imageLoader: ImageLoader by imageLoaderLazy

        override fun bind(data: UiData) {
            // Smart cast for the rest of bind; isForViewType guarantees the type, and any other
            // item would throw ClassCastException.
            data as FavoritesImageUiData

            with(viewBinding) {
                // An empty path skips loading and shows the card at once; a non-empty path that
                // cannot be loaded reaches the same card through onError.
                if (data.path.isNotEmpty()) {
                    // Visibility is switched only inside the callbacks, so until one fires the
                    // holder keeps the visibility left by its previous bind.
                    imageLoader.loadImage(
                        targetView = ivImage,
                        data = File(data.path),
                        transformations = listOf(
                            ImageTransformation.CenterCrop,
                            ImageTransformation.RounderCorners(
                                radius = Corner.NEWS_FAVORITE_CELL_CORNERS,
                            ),
                        ),
                        onError = { error -> onImageLoadError(this, data, error) },
                        onSuccess = { drawable -> onImageLoaded(this, drawable) },
                    )
                } else {
                    showCardBackground(this, data)
                }
            }
        }

        // The error is not inspected; every load failure falls back to the colored card.
        private fun onImageLoadError(
            binding: ViewFavoritesImageBinding,
            data: UiData,
            error: Throwable
        ) {
            showCardBackground(binding, data)
        }

        private fun onImageLoaded(
            binding: ViewFavoritesImageBinding,
            drawable: Drawable,
        ) = showImage(binding)

        // Each outcome sets both views, so after a callback exactly one of ivImage and
        // cvBackground is visible.
        private fun showImage(binding: ViewFavoritesImageBinding) = with(binding) {
            ivImage.show()
            cvBackground.hide()
        }

        private fun showCardBackground(
            binding: ViewFavoritesImageBinding,
            data: UiData,
        ) = with(binding) {
            ivImage.hide()
            cvBackground.run {
                // The cast repeats the one in bind because this parameter is typed as UiData.
                setCardBackgroundColor((data as FavoritesImageUiData).backgroundColor)
                show()
            }
        }
    }

}
