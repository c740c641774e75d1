/*
 * Keeps one process-wide FileLoader; setLoader must run first, since getLoader and checkLoader
 * throw NoFileLoaderException while none is set.
 */
package ru.belnolor.util.android.utils.file_loader

object FileLoaderConfig {

    private var loader: FileLoader? = null

    fun checkLoader() {
        if (loader == null) throw NoFileLoaderException
    }

    fun getLoader(): FileLoader = loader ?: throw NoFileLoaderException

    fun setLoader(loader: FileLoader) {
        this.loader = loader
    }
}
