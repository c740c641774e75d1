/*
 * Shows a block of photo tiles and opens a gallery when a tile is tapped. setData hands the photo
 * list to a ViewGroupAdapter, which places tiles in the binding's photosContainer. It creates a
 * GalleryImageContainer for each new item and re-applies data to existing tiles. Both paths pass
 * the container's horizontal divider width to the tile. A tap reads the tile's click payload and,
 * if it is a GalleryImagePayload, starts the injected GalleryStarter with its images and selected
 * URL.
 */
package ru.belnolor.components.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.core.component.inject

import ru.belnolor.components.R
import ru.belnolor.components.data.ui.GalleryImageUiData
import ru.belnolor.components.data.ui.TileGalleryBlockUiData
import ru.belnolor.components.databinding.ViewTileGalleryWidgetBinding
import ru.belnolor.components.presentation.data.GalleryImagePayload
import ru.belnolor.components.view.GalleryImageContainer
import ru.belnolor.core.BaseWidget
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Виджет для плиточной галереи
 */
internal class TileGalleryWidget(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseWidget(context, attrs) {
    /**
     * Inflation runs in the constructor, so the layout's views exist before the binding or the
     * adapter first reach photosContainer.
     */
    init {
        inflateLayout(R.layout.view_tile_gallery_widget)
    }

    private val viewBinding: ViewTileGalleryWidgetBinding by viewBinding(ViewTileGalleryWidgetBinding::bind)

    private val galleryStarter by inject<GalleryStarter>()
    /**
     * Built lazily on first access, which in this class happens only in setData, after the layout
     * is in place.
     */
    private val photosAdapter by lazy { createPhotosAdapter() }

    private fun createPhotosAdapter() = ViewGroupAdapter<GalleryImageContainer, GalleryImageUiData>(
        containerProvider = ::getPhotosContainer,
        viewCreateProvider = ::createPhotoContainer,
        viewChangeProvider = { container: GalleryImageContainer, model: GalleryImageUiData ->
            updatePhotoContainer(container, model)
        }
    )

    private fun getPhotosContainer() = viewBinding.photosContainer

    private fun createPhotoContainer(
        parent: ViewGroup,
        model: GalleryImageUiData,
    ): GalleryImageContainer {
        // Null when the container has no horizontal divider drawable, and the tile receives that
        // null as is.
        val horizontalSeparatorWidth = viewBinding.photosContainer.dividerDrawableHorizontal?.intrinsicWidth
        return GalleryImageContainer(parent.context).apply {
            setUiData(model, horizontalSeparatorWidth)
            setOnClickListener { view -> openPhotoGallery(model, view) }
        }
    }

    private fun openPhotoGallery(model: GalleryImageUiData, view: View) {
        // Without clickData, or with a payload of another type, the tap does nothing.
        val payload = model.clickData?.payload as? GalleryImagePayload
        payload?.let { galleryStarter.start(GalleryStartParams(it.images, it.selectedUrl)) }
    }

    private fun updatePhotoContainer(
        container: GalleryImageContainer,
        model: GalleryImageUiData,
    ) {
        val horizontalSeparatorWidth = viewBinding.photosContainer.dividerDrawableHorizontal?.intrinsicWidth
        container.setUiData(model, horizontalSeparatorWidth)
    }

    fun setData(data: TileGalleryBlockUiData) {
        photosAdapter.submitList(data.photos)
    }
}
