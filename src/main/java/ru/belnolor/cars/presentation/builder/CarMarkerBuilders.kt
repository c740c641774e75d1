package ru.belnolor.cars.presentation.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.cars.R
import ru.belnolor.cars.databinding.ViewCarMultipleIconsMarkerBinding
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.domain.ResourceManager

/** The image at [url] loaded off the main thread (the loader blocks), or null when it can't be loaded. */
private suspend fun ImageLoader.bitmapOrNull(url: String, size: Int): Bitmap? =
    withContext(Dispatchers.IO) { runCatching { getBitmap(url, size, size) }.getOrNull() }

/** Draws [view] at its wrapped size into a bitmap. */
internal fun renderView(view: View): Bitmap {
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(spec, spec)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/** Draws a drawable resource at its own size. */
internal fun renderDrawable(context: Context, drawableRes: Int, sizePx: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
    ContextCompat.getDrawable(context, drawableRes)?.apply {
        setBounds(0, 0, sizePx, sizePx)
        draw(Canvas(bitmap))
    }
    return bitmap
}

/** A car seen from far away: a dot in its style's colour (the style code), or the default car colour. */
class CarDotMarkerBuilder(
    private val context: Context,
    private val resourceManager: ResourceManager,
) {
    fun buildMarker(styleCode: String): Bitmap {
        val size = resourceManager.getDimensionPixelSize(R.dimen.car_dot_size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = styleCode.parseColorOrDefault(resourceManager.getColor(R.color.car_dot))
        }
        val canvas = Canvas(bitmap)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint.apply { style = Paint.Style.FILL })
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 1, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 2f
        })
        return bitmap
    }
}

/** A car seen close up: its picture from above, or the default car picture. */
class CarPreviewMarkerBuilder(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val resourceManager: ResourceManager,
) {
    private val size get() = resourceManager.getDimensionPixelSize(R.dimen.car_preview_size)

    suspend fun buildCoverMarker(cover: String): Bitmap =
        imageLoader.bitmapOrNull(cover, size) ?: buildDefaultMarker()

    fun buildDefaultMarker(): Bitmap = renderDrawable(context, R.drawable.marker_car_default, size)
}

/** The lock shown over a blocked car. */
class CarLockMarkerBuilder(private val context: Context) {
    fun build(): Bitmap = renderDrawable(
        context, R.drawable.marker_car_lock, context.resources.getDimensionPixelSize(R.dimen.car_icon_marker_size),
    )
}

/** The pin over the rented car. */
class CarLocationMarkerBuilder(private val context: Context) {
    fun build(): Bitmap = renderDrawable(
        context, R.drawable.marker_car_location, context.resources.getDimensionPixelSize(R.dimen.car_icon_marker_size),
    )
}

/** The model's label icon on a car pin. */
class CarTitleLabelIconBuilder(
    private val context: Context,
    private val imageLoader: ImageLoader,
) {
    suspend fun build(imageUrl: String): Bitmap {
        val size = context.resources.getDimensionPixelSize(R.dimen.car_label_icon_size)
        return imageLoader.bitmapOrNull(imageUrl, size) ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    }
}

/** An option's icon on a car pin. */
class CarOptionLabelIconBuilder(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val resourceManager: ResourceManager,
) {
    suspend fun build(imageUrl: String): Bitmap {
        val size = resourceManager.getDimensionPixelSize(R.dimen.car_label_icon_size)
        return imageLoader.bitmapOrNull(imageUrl, size) ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    }
}

/** A car pin: the model title with its label icon first and the option icons after it. */
class CarModelMarkerMultipleIconsBuilder(private val context: Context) {

    fun build(title: Spanned, titleImage: Bitmap?, optionImages: List<Bitmap>): Bitmap {
        val binding = ViewCarMultipleIconsMarkerBinding.inflate(LayoutInflater.from(context))
        binding.countText.text = title
        titleImage?.let { binding.firstIconsLayout.addView(icon(it)) }
        optionImages.forEach { binding.secondIconsLayout.addView(icon(it)) }
        return renderView(binding.root)
    }

    private fun icon(bitmap: Bitmap) = ImageView(context).apply { setImageBitmap(bitmap) }
}

/** A highlighted car: its highlight icon, above the car. */
class CarHighlightMarkerBuilder(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val resourceManager: ResourceManager,
) {
    suspend fun build(imageUrl: String): Bitmap {
        val size = resourceManager.getDimensionPixelSize(R.dimen.car_highlight_size)
        return imageLoader.bitmapOrNull(imageUrl, size) ?: renderDrawable(context, R.drawable.marker_car_default, size)
    }
}
