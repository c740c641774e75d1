/*
 * Warms Glide's image cache for URLs. preload suspends until Glide reports the load as ready or
 * failed, so a caller can await a single image. preloadAll starts one request per URL and does not
 * wait for any of them. A failed load is never thrown; the coroutine resumes normally in both
 * cases.
 */
package ru.belnolor.app.providers

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import kotlin.coroutines.resume

class GlideImagePreLoader(private val context: Context) : ImagePreLoader {

    override suspend fun preload(url: String) {
        // The callbacks may run after the coroutine has been cancelled. The isActive check keeps
        // them from resuming a continuation that is no longer waiting.
        suspendCancellableCoroutine<Unit> { continuation ->
            Glide.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        if (continuation.isActive) continuation.resume(Unit)
                        // Returning false lets Glide carry on with its normal failure handling
                        // after this callback.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide continue delivering the resource to its
                        // target.
                        if (continuation.isActive) continuation.resume(Unit)
                        return false
                    }
                })
                .preload()
        }
    }

    /**
     * Returns immediately; an empty list starts no requests.
     */
    override fun preloadAll(urls: List<String>) {
        urls.forEach { url ->
            Glide.with(context).load(url).preload()
        }
    }
}
