/*
 * Shows one gallery image whose URL comes from the stored GalleryImageUiData, loaded through the
 * Koin-injected ImageLoader into c. setUiData only stores the data. Loading starts in updateImage,
 * which runs on every layout change while the view is attached and on each click on d. updateImage
 * shows b and c and hides d, then the loader's failure or ready callback decides which of the
 * three stay visible. onMeasure turns Tile data into a fixed square or wide size.
 */
package ru.belnolor.components.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.GalleryImageUiData
import ru.belnolor.components.databinding.ViewGalleryImageContainerBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

/** Контейнер для изображения галереи. */
class GalleryImageContainer(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Computed on first access, which is the first updateImage call that has data, not at
     * construction.
     */
    private val corner20 by lazy { computeCorner20() }
    private val viewBinding by viewBinding(ViewGalleryImageContainerBinding::bind)
    private val imageLoader: ImageLoader by inject()

    /**
     * Null until setUiData runs; while null, updateImage does nothing and onMeasure takes the
     * non-Tile path.
     */
    private var uiData: GalleryImageUiData? = null
    /**
     * Stays 0 unless setUiData gets a non-null width; a later null argument keeps the previous
     * value.
     */
    private var horizontalDividerWidth: Int = 0

    /**
     * Kept in a field so onDetachedFromWindow removes the same instance that onAttachedToWindow
     * added.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    init {
        // Inflation must come first so viewBinding can find d when the click listener is set
        // below.
        inflateLayout(R.layout.C)
        background = AppCompatResources.getDrawable(context, R.drawable.g)
        foreground = AppCompatResources.getDrawable(context, R.drawable.h)

        viewBinding.d.setOnClickListener(::onImageClick)
    }

    private fun computeCorner20(): Int {
        return Corner.corner20()
    }

    private fun onImageClick(view: View) {
        updateImage()
    }

    private fun onLayoutChanged(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        updateImage()
    }

    private fun updateImage() {
        // A local copy lets the null check smart-cast, which a mutable property cannot do.
        val uiData = uiData
        if (uiData != null) with(viewBinding) {
            d.hide()
            b.show()
            c.show()

            val imageUrl = uiData.imageUrl
            imageLoader.load(
                target = c,
                data = imageUrl,
                transformations = listOf(ImageTransformation.CenterCrop, ImageTransformation.RounderCorners(corner20)),
                onFailed = { onImageLoadFailed(viewBinding, it) },
                onReady = { onImageLoaded(viewBinding, it) }
            )
        }
    }

    /**
     * Leaves only d visible; the error value is not used.
     */
    private fun onImageLoadFailed(binding: ViewGalleryImageContainerBinding, e: Any?) {
        binding.d.show()
        binding.b.hide()
        binding.c.hide()
    }

    /**
     * Leaves only c visible, with b hidden as after a failure.
     */
    private fun onImageLoaded(binding: ViewGalleryImageContainerBinding, drawable: Any?) {
        binding.d.hide()
        binding.b.hide()
        binding.c.show()
    }

    /**
     * Does not request layout or load anything; the data takes effect on the next measure, layout
     * change or click on d.
     */
    fun setUiData(data: GalleryImageUiData, horizontalDividerIntrinsicWidth: Int? = null) {
        uiData = data
        horizontalDividerIntrinsicWidth?.let {
            horizontalDividerWidth = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val uiData = uiData
        if (uiData is GalleryImageUiData.Tile) {
            // Example: maxWidth 1080 and divider 24 give a square of (1080 - 24) / 2 = 528 px per
            // side; a non-square tile stays 1080 wide and 1080 / 1.75 = 617.14 truncates to 617
            // high.
            val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
            val width = if (uiData.shape == GalleryImageUiData.Tile.Shape.Square) {
                // two square tiles share the width left after the divider
                (maxWidth - horizontalDividerWidth) / 2
            } else {
                maxWidth
            }
            val height: Int = if (uiData.shape == GalleryImageUiData.Tile.Shape.Square) {
                width // make square size for item
            } else {
                (width / 1.75).toInt()
            }

            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
            )
        } else {
            // AT_MOST or UNSPECIFIED from the parent becomes EXACTLY with the same size, so
            // non-Tile content takes whatever size it is offered.
            super.onMeasure(
                /* widthMeasureSpec = */ MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.EXACTLY
                ),
                /* heightMeasureSpec = */ MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.EXACTLY
                ),
            )
        }
    }
}
