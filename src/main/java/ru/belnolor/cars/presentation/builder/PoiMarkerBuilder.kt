/*
 * Renders point-of-interest map marker artwork into bitmaps by filling inflated layouts offscreen
 * and drawing them onto a canvas. buildHintBitmap loads an optional rounded thumbnail, fills the
 * hint layout and draws it. buildHintIcon then surrounds that bitmap with a blurred shadow and
 * wraps it as a map icon. buildPinIcon loads a square icon, sizes the pin layout to it and renders
 * it the same way. Both bindings are inflated once and reused, so each call overwrites what the
 * previous one set; only image loading leaves the caller's dispatcher.
 */
package ru.belnolor.cars.presentation.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View.MeasureSpec

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

import ru.belnolor.cars.R
import ru.belnolor.cars.databinding.MarkerPoiBinding
import ru.belnolor.cars.databinding.MarkerPoiHintBinding
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.domain.DispatchersProvider

class PoiMarkerBuilder(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val dispatchers: DispatchersProvider
) {

    /**
     * Inflated without a parent on first use, then refilled by every buildPinIcon call.
     */
    private val markerBinding: MarkerPoiBinding by lazy { inflateMarkerBinding() }
    /**
     * Reused by every buildHintBitmap call, so label width, background and icon are reset each
     * time.
     */
    private val hintBinding: MarkerPoiHintBinding by lazy { inflateHintBinding() }

    /**
     * Read from poi_hint_image_height and used as the thumbnail's load height.
     */
    private val imageSize by lazy { readImageSize() }
    private val hintImageWidth by lazy { readHintImageWidth() }
    /**
     * Width cap for the whole hint; with a thumbnail the label gets this minus hintImageWidth.
     */
    private val maxHintWidth by lazy { readMaxHintWidth() }

    /**
     * Blur radius in pixels; the blur also makes the extracted alpha bitmap larger than the
     * source.
     */
    private val blurRadius by lazy { readBlurRadius() }
    private val shadowColor by lazy { readShadowColor() }
    private val cornerRadius by lazy { readCornerRadius() }

    private fun inflateMarkerBinding() =
        MarkerPoiBinding.inflate(LayoutInflater.from(context))

    private fun inflateHintBinding() =
        MarkerPoiHintBinding.inflate(LayoutInflater.from(context))

    private fun readImageSize() =
        context.resources.getDimensionPixelSize(R.dimen.poi_hint_image_height)

    private fun readHintImageWidth() =
        context.resources.getDimensionPixelSize(R.dimen.poi_hint_image_width)

    private fun readMaxHintWidth() =
        context.resources.getDimensionPixelSize(R.dimen.poi_hint_max_width)

    private fun readBlurRadius() =
        context.resources.getDimensionPixelSize(R.dimen.poi_hint_shadow_blur_radius).toFloat()

    @ColorInt
    private fun readShadowColor() = ContextCompat.getColor(context, R.color.poi_hint_shadow)

    private fun readCornerRadius() = Corner.imageCornerRadius()

    // Draws a blurred shadow from the bitmap's alpha and places the bitmap above it, shifted up by the offset.
    private fun Bitmap.addShadow(hintToShadowVerticalOffset: Float): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        paint.color = shadowColor
        // With a blur mask filter, extractAlpha returns an alpha bitmap padded for the blur; its
        // offsets go into the array, which is discarded because centring below uses the size
        // difference instead.
        val alpha = this.extractAlpha(paint, IntArray(2))

        val shadowBitmap = Bitmap.createBitmap(alpha.width, alpha.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shadowBitmap)
        // The alpha-only bitmap takes the paint's colour, giving the tinted shadow.
        canvas.drawBitmap(alpha, 0f, 0f, paint)
        // Example: a 100×40 hint with a 120×60 alpha bitmap is drawn at x=10, y=10−offset, so a
        // positive offset lifts the hint above the shadow's centre; odd differences truncate.
        canvas.drawBitmap(
            this,
            ((shadowBitmap.width - this.width) / 2).toFloat(),
            ((alpha.height - this.height) / 2).toFloat() - hintToShadowVerticalOffset,
            null
        )

        return shadowBitmap
    }

    // On a failed load, falls back to the error drawable if one is given.
    private suspend fun getBitmap(
        data: Any?,
        width: Int,
        height: Int,
        transformations: List<ImageTransformation> = emptyList(),
        errorDrawableId: Int? = null
    ): Bitmap? {
        // Any failure from the main load other than cancellation counts as a miss. The fallback load has no guard, so its
        // failure reaches the caller.
        return try {
            loadImage(data, width, height, transformations)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not mistaken for a failed load.
            throw e
        } catch (e: Throwable) {
            if (errorDrawableId != null) loadImage(errorDrawableId, width, height, transformations)
            else null
        }
    }

    /**
     * Null data makes requireNotNull throw IllegalArgumentException, which getBitmap treats like
     * any other failed load.
     */
    private suspend fun loadImage(
        data: Any?,
        width: Int,
        height: Int,
        transformations: List<ImageTransformation>
    ) = withContext(dispatchers.defaultDispatcher) {
        imageLoader.getBitmap(requireNotNull(data), width, height, transformations)
    }

    suspend fun buildHintBitmap(hintImageUrl: String?, hintText: String?): Bitmap? {
        // Null or empty text yields no hint at all, even if an image URL is given.
        if (hintText.isNullOrEmpty()) return null
        val safeHintText: String = hintText

        // No error drawable is passed, so a failed thumbnail load gives null and the hint is drawn
        // as text only.
        val hintImage = if (hintImageUrl.isNullOrEmpty()) null
        else {
            val transformations = listOf(
                ImageTransformation.CenterCrop,
                ImageTransformation.RounderCorners(cornerRadius)
            )
            getBitmap(
                data = hintImageUrl,
                width = hintImageWidth,
                height = imageSize,
                transformations = transformations
            )
        }

        hintBinding.run {
            hintLabel.setVisible(safeHintText.isNotEmpty())
            hintLabel.text = safeHintText.htmlToSpanned()
            // Background and label width switch together; for example, a 240px cap and a 64px
            // thumbnail leave the label 176px.
            if (hintImage != null) {
                hintLabel.maxWidth = maxHintWidth - hintImageWidth
                containerLayout.setBackgroundResource(R.drawable.bg_poi_hint_with_image)
                hintIcon.setImageBitmap(hintImage)
            } else {
                hintLabel.maxWidth = maxHintWidth
                containerLayout.setBackgroundResource(R.drawable.bg_poi_hint)
            }
            hintIcon.setVisible(hintImage != null)
        }

        // UNSPECIFIED lets the detached root take its natural size; the label's maxWidth is what
        // bounds the width.
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = widthMeasureSpec
        hintBinding.root.measure(widthMeasureSpec, heightMeasureSpec)

        val width = hintBinding.root.measuredWidth
        val height = hintBinding.root.measuredHeight
        // layout must follow measure so children are positioned before draw; the bitmap takes the
        // measured size.
        hintBinding.root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Cleared so pixels outside the rounded background stay see-through on the map.
        bitmap.eraseColor(Color.TRANSPARENT)
        hintBinding.root.draw(Canvas(bitmap))
        return bitmap
    }

    fun buildHintIcon(
        hintBitmap: Bitmap?,
        hintToShadowVerticalOffset: Float
    ): DGisMarkers.Options.Icon? {
        // A null hint bitmap yields no icon.
        val hintShadowBitmap = hintBitmap?.addShadow(hintToShadowVerticalOffset) ?: return null
        return DGisMarkers.Options.Icon(hintShadowBitmap)
    }

    suspend fun buildPinIcon(iconUrl: String?, iconSize: Int?): DGisMarkers.Options.Icon? {
        // Without a size there is no pin; the size is given in dp and converted to pixels.
        val safeIconSize = iconSize ?: return null
        val safeIconSizePx = safeIconSize.intDpToPx()
        // No error drawable is given here, so a null URL or a failed load also yields no pin.
        val icon = getBitmap(
            data = iconUrl,
            width = safeIconSizePx,
            height = safeIconSizePx,
        ) ?: return null

        markerBinding.poiIcon.run {
            // Reassigning the params makes the new size take effect in the measure that follows.
            layoutParams = layoutParams.apply {
                width = safeIconSizePx
                height = safeIconSizePx
            }
        }
        markerBinding.poiIcon.setImageBitmap(icon)

        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = widthMeasureSpec
        markerBinding.root.measure(widthMeasureSpec, heightMeasureSpec)

        val width = markerBinding.root.measuredWidth
        val height = markerBinding.root.measuredHeight
        markerBinding.root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        markerBinding.root.draw(Canvas(bitmap))

        return DGisMarkers.Options.Icon(bitmap)
    }
}
