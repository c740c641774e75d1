/*
 * Wraps Glide to load images into ImageViews, probe the cache, and fetch bitmaps or sizes from
 * suspending calls. load sets empty strings and resource ids directly and wraps string URLs in a
 * bearer Authorization header when a token is given. It also tracks each view-and-model pair in
 * states, so a repeat load of the same pair is skipped while running and drawn without a fade once
 * it has succeeded. createRequestOptions maps the app's transformations onto Glide ones.
 * createRequestListener updates states and forwards results to callbacks, and the suspending
 * methods bridge Glide callbacks into coroutines.
 */
package ru.belnolor.app.utils.image_loader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.ImagePlaceholders
import ru.belnolor.util.android.utils.image_loader.ImageSize
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.image_loader.transformations.MultiCropGlideTransformation
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt
import ru.belnolor.util.extensions.resumeSafely
import timber.log.Timber

class GlideImageLoader(
    private val context: Context
) : ImageLoader {

    companion object {
        /**
         * Cross-fade length in milliseconds, used by load for any key not already in the Success
         * state.
         */
        const val FADE_DURATION_MS_DEAFULT = 300
    }

    /**
     * Status per requestKey. load writes InProgress, the listener writes Success or Error, and
     * entries are removed only when a running load is cleared, so finished states stay until
     * overwritten.
     */
    private val states = HashMap<Int, GlideImageState>()

    /**
     * Null or empty lists give noTransformation. Otherwise each entry maps one-to-one and
     * MultiTransformation applies them as bitmap transforms in list order.
     */
    private fun createRequestOptions(transformations: List<ImageTransformation>?): RequestOptions {
        val transformationsWithSizes = transformations?.takeIf { it.isNotEmpty() } ?: return RequestOptions.noTransformation()
        val imageTransformations = transformationsWithSizes.map { transformation ->
            when (transformation) {
                is ImageTransformation.CenterCrop -> CenterCrop()
                is ImageTransformation.CustomCrop -> MultiCropGlideTransformation(transformation.cropImageConfig)
                is ImageTransformation.FitCenter -> FitCenter()
                is ImageTransformation.CenterInside -> CenterInside()
                is ImageTransformation.GranularRounderCorners -> GranularRoundedCorners(
                    transformation.topLeft,
                    transformation.topRight,
                    transformation.bottomRight,
                    transformation.bottomLeft
                )
                is ImageTransformation.RounderCorners -> RoundedCorners(transformation.radius)
                is ImageTransformation.Rotate -> Rotate(transformation.angle)
            }
        }
        return RequestOptions.bitmapTransform(MultiTransformation(imageTransformations))
    }

    private fun requestKey(target: ImageView, glideUrl: Any): Int {
        // Mixes both hash codes as view×33+model, e.g. hashes 2 and 5 give 71. Int overflow wraps
        // around silently.
        return target.hashCode() * 33 + glideUrl.hashCode()
    }

    /**
     * requestKey is null for cache probes, which then leave states untouched.
     */
    private fun createRequestListener(
        onFailed: ((Any?) -> Unit)?,
        onReady: ((Any?) -> Unit)?,
        requestKey: Int?
    ): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                if (requestKey != null) {
                    states[requestKey] = GlideImageState.Success
                }
                onReady?.invoke(resource)
                // false means the listener did not consume the event, so Glide still delivers the
                // resource to the target.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                if (requestKey != null) {
                    states[requestKey] = GlideImageState.Error
                }
                // Failures are logged only at debug level. e may be null, and onFailed receives it
                // as is.
                Timber.d(e)
                onFailed?.invoke(e)
                return false
            }
        }
    }

    /**
     * The header value is the word Bearer, a space and the token, attached lazily to every request
     * made with this model.
     */
    private fun createGlideUrl(imageUrl: String, token: String): GlideUrl {
        val authHeader = StringBuilder().run {
            append("Bearer")
            append(" ")
            append(token)
            toString()
        }
        return GlideUrl(
            imageUrl, LazyHeaders.Builder()
                .addHeader("Authorization", authHeader)
                .build()
        )
    }

    /**
     * Caps the size at the screen size. A 3000×500 view on a 1080×2340 display requests 1080×500,
     * and zero sizes from an unlaid view pass through unchanged.
     */
    private fun applySize(
        options: RequestOptions,
        width: Int,
        height: Int,
    ): RequestOptions {
        val displayMetrics = context.resources.displayMetrics
        return options.override(
            width.coerceAtMost(displayMetrics.widthPixels),
            height.coerceAtMost(displayMetrics.heightPixels)
        )
    }

    /**
     * Loads at original size only to read the bitmap's dimensions, and gives null when that load
     * fails or is cleared.
     */
    override suspend fun getSize(data: Any): ImageSize? {
        return getBitmap(data, ImageSize.Original)?.let { ImageSize.Custom(it.width, it.height) }
    }

    /**
     * Delegates to the ImageSize.Custom path, which blocks on submit().get().
     */
    override suspend fun getBitmap(data: Any, width: Int, height: Int, transformations: List<ImageTransformation>?): Bitmap? {
        return getBitmap(data, ImageSize.Custom(width, height), transformations)
    }

    override fun load(
        target: ImageView,
        data: Any,
        token: String?,
        placeholders: ImagePlaceholders?,
        transformations: List<ImageTransformation>?,
        onFailed: ((Any?) -> Unit)?,
        onReady: ((Any?) -> Unit)?
    ) {
        // A view whose context is itself a destroyed Activity gets no load. Any other context
        // proceeds.
        if (target.context.let { it as? Activity }?.isDestroyed.orFalse()) {
            return
        }
        // An empty string shows the empty placeholder without starting a Glide request.
        if ((data as? String) == "") {
            target.setImageResource(placeholders?.empty.orZeroInt())
            return
        }

        // An Int is set as a drawable resource directly, bypassing states, transformations,
        // placeholders and callbacks.
        if (data is Int) {
            target.setImageResource(data)
            return
        }

        var model: Any = data
        // Only String data gets the auth header. Any other model type loads unchanged even when a
        // token is given.
        if (token != null && data is String) {
            model = createGlideUrl(data, token)
        }
        val requestKey = requestKey(target, model)

        val requestState = states[requestKey]
        // A second call for the same view and model while one is loading is dropped, and its
        // callbacks never fire.
        if (requestState is GlideImageState.InProgress) {
            return
        }

        // Success gives a 0 ms fade, while no entry or Error gives 300 ms.
        val fadeDuration = if (requestState is GlideImageState.Success) 0 else FADE_DURATION_MS_DEAFULT
        // The same drawable serves as both the loading and the error placeholder.
        val errorDrawableRes = placeholders?.placeholder.orZeroInt()

        // Set before the request starts. The listener later replaces it with Success or Error, or
        // onLoadCleared removes it.
        states[requestKey] = GlideImageState.InProgress
        // Both caches stay enabled, and the size is taken from the view's current width and
        // height. clearOnDetach clears the request when the view detaches, which reaches
        // onLoadCleared below.
        Glide.with(target)
            .load(model)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade(fadeDuration))
            .apply(applySize(RequestOptions(), target.width, target.height))
            .apply(RequestOptions.placeholderOf(errorDrawableRes))
            .apply(RequestOptions.errorOf(errorDrawableRes))
            .apply(createRequestOptions(transformations))
            .listener(createRequestListener(onFailed, onReady, requestKey))
            .into(object : DrawableImageViewTarget(target) {
                // isRunning separates an interrupted load from one that already finished, whose
                // Success or Error entry is kept.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // A load cleared before it finished must not block later loads of this key.
                    if (request?.isRunning == true) {
                        states.remove(requestKey)
                    }
                    super.onLoadCleared(placeholder)
                }
            })
            .clearOnDetach()
    }

    /**
     * onlyRetrieveFromCache makes Glide fail rather than fetch from the source. The listener then
     * resumes true on a hit and false on a miss, using the raw data with no auth header.
     */
    override suspend fun isCached(data: Any): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val requestListener = createRequestListener(
                onFailed = { continuation.resumeSafely(false) },
                onReady = { continuation.resumeSafely(true) }, null
            )
            Glide.with(context)
                .load(data)
                .apply(RequestOptions().onlyRetrieveFromCache(true))
                .listener(requestListener)
                .into(CustomTargetStub())
        }
    }

    override suspend fun getBitmap(data: Any, imageSize: ImageSize, transformations: List<ImageTransformation>?): Bitmap? {
        val request = Glide.with(context)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(data)
            .apply(createRequestOptions(transformations))
        // ImageSize.Original and any other non-Custom size take the callback path below.
        return if (imageSize is ImageSize.Custom) {
            // Blocks the calling thread until the bitmap is ready. Glide's get() must not run on
            // the main thread, and it throws on failure instead of returning null.
            request.submit(imageSize.width, imageSize.height).get()
        } else {
            // With no custom size, CustomTarget uses the original image size. The continuation is
            // resumed with the bitmap when ready, or with null if the load fails or is cleared.
            suspendCancellableCoroutine<Bitmap?> { continuation ->
                request.into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        continuation.resumeSafely(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        continuation.resumeSafely(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        continuation.resumeSafely(null)
                    }
                })
            }
        }
    }

    /**
     * Cancels the view's request through Glide. Any states update happens only through the
     * target's onLoadCleared.
     */
    override fun clear(target: ImageView) {
        Glide.with(target).clear(target)
    }
}
