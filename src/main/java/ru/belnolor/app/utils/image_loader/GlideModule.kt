/*
 * Registers a Glide module that swaps Glide's network loader for GlideUrl, so image bytes are
 * fetched as an InputStream by OkHttp. The client is built from the shared OkHttpProvider and
 * extended with ImageLoadingErrorInterceptor, which turns non-IO failures into IOException.
 */
package ru.belnolor.app.utils.image_loader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import org.koin.core.context.GlobalContext
import ru.belnolor.app.utils.interceptors.ImageLoadingErrorInterceptor
import ru.belnolor.network.providers.OkHttpProvider

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Resolved from the global Koin container, so Koin must be started before Glide builds its
        // registry.
        val okHttpProvider: OkHttpProvider = GlobalContext.get().get()
        // Image URLs are fetched through an OkHttp client built without the base interceptors.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                okHttpProvider.createBuilder(addBaseInterceptors = false)
                    .addInterceptor(ImageLoadingErrorInterceptor())
                    .build()
            )
        )
    }
}
