/*
 * Keeps one process-wide ImageLoader; setLoader must run first, since getLoader and checkLoader
 * throw NoImageLoaderException while none is set.
 */
package ru.belnolor.util.android.utils.image_loader

object ImageLoaderConfig {

    private var loader: ImageLoader? = null

    fun checkLoader() {
        if (loader == null) throw NoImageLoaderException
    }

    fun getLoader(): ImageLoader = loader ?: throw NoImageLoaderException

    fun setLoader(loader: ImageLoader) {
        this.loader = loader
    }
}
