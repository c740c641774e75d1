/*
 * Shows a horizontally paged strip of gallery images and opens the full gallery when one is
 * tapped. Items come in through bind and go to a delegated adapter. Each image click comes back
 * through openGallery, which starts the injected GalleryStarter with the payload's images and
 * selected URL. The layout is inflated in the first init block before the second one reads the
 * binding and sets up the pager.
 */
package ru.belnolor.components.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.inject
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.CarouselGalleryBlockUiData
import ru.belnolor.components.databinding.ViewCarouselGalleryWidgetBinding
import ru.belnolor.components.presentation.data.GalleryImagePayload
import ru.belnolor.components.view.delegate.CarouselGalleryImageViewDelegate
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.util.android.extensions.getDimenPixelSize
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

internal class CarouselGalleryWidget(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseWidget(context, attrs) {

    private val galleryStarter: GalleryStarter by inject()

    private val photosAdapter = object : RecyclerAdapterDelegated(
        CarouselGalleryImageViewDelegate(::openGallery),
    ) {}

    /**
     * These are declared above the second init block, so both sizes are already read from
     * resources when it pads and decorates the pager; declared below it, they would still be 0
     * there.
     */
    private val itemSpacing = context.getDimenPixelSize(R.dimen.carousel_gallery_item_spacing)
    private val horizontalPadding = context.getDimenPixelSize(R.dimen.carousel_gallery_horizontal_padding)

    init {
        inflateLayout(R.layout.view_carousel_gallery_widget)
    }

    private val viewBinding by viewBinding(ViewCarouselGalleryWidgetBinding::bind)

    init {
        with(viewBinding.viewPager) {
            adapter = photosAdapter
            // ViewPager2 hosts its pages in an inner RecyclerView at child index 0
            with(getChildAt(0) as RecyclerView) {
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                // With padding on both sides and clipping turned off, pages draw into the padding,
                // so the neighbouring images stay visible at the edges instead of being cut.
                clipToPadding = false
                isNestedScrollingEnabled = false
            }
            addItemDecoration(ItemSpacingDecorator(itemSpacing))
        }
    }

    fun bind(data: CarouselGalleryBlockUiData) {
        photosAdapter.submitItems(data.items)
    }

    /**
     * Clicks whose payload is not a GalleryImagePayload are ignored, and no gallery is started for
     * them.
     */
    private fun openGallery(data: ClickData) {
        (data.payload as? GalleryImagePayload)?.let { payload ->
            galleryStarter.start(GalleryStartParams(payload.images, payload.selectedUrl))
        }
    }
}
