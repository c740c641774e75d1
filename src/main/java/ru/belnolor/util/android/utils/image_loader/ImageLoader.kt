/*
 * Contract for reading image sizes, decoding bitmaps and binding images to an ImageView, plus an
 * extension that gives load typed callbacks. loadImage forwards to load and leaves token and
 * placeholders at their defaults. A failure value that is a Throwable reaches onError unchanged;
 * any other value becomes an IllegalStateException naming the data. onSuccess runs only when the
 * ready value is a Drawable, so null or other values are dropped silently.
 */
package ru.belnolor.util.android.utils.image_loader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

/**
 * The two getBitmap overloads differ only in how the target size is given: as an explicit width
 * and height, or as an ImageSize.
 */
interface ImageLoader {
    suspend fun getSize (data: Any): ImageSize?

    suspend fun getBitmap(
        data: Any,
        width: Int,
        height: Int,
        transformations: List<ImageTransformation>? = null
    ): Bitmap?

    suspend fun getBitmap(
        data: Any,
        imageSize: ImageSize,
        transformations: List<ImageTransformation>? = null
    ): Bitmap?

    fun load(
        target: ImageView,
        data: Any,
        token: String? = null,
        placeholders: ImagePlaceholders? = null,
        transformations: List<ImageTransformation>? = null,
        onFailed: ((Any?) -> Unit)? = null,
        onReady: ((Any?) -> Unit)? = null
    )

    fun clear(target: ImageView)

    /** True when the image can be shown from the cache without loading it. */
    suspend fun isCached(data: Any): Boolean
}

/**
 * [ImageLoader.load] with typed outcomes: the error that stopped the load, or the drawable shown.
 */
fun ImageLoader.loadImage(
    targetView: ImageView,
    data: Any,
    transformations: List<ImageTransformation>? = null,
    onError: (Throwable) -> Unit = {},
    onSuccess: (Drawable) -> Unit = {},
) = load(
    target = targetView,
    data = data,
    transformations = transformations,
    onFailed = { onError(it as? Throwable ?: IllegalStateException("Image not loaded: $data")) },
    onReady = { (it as? Drawable)?.let(onSuccess) },
)
