package ru.belnolor.util.android.utils.animation_loader

/**
 * An object representative of the animation loader config. It stores the animation loader instance inside.
 * Property [loader] must be initialized before usage. [checkLoaderSet] checks if [loader] is initialized or not.
 */
object AnimationLoaderConfig {

    /**
     * Null until first assigned. The setter takes a non-null value, so it cannot be cleared again.
     */
    private var loaderValue: AnimationLoader? = null

    /**
     * Throws [NoAnimationLoaderException] if [loader] is not set.
     */
    var loader: AnimationLoader
        get() {
            return loaderValue ?: throw NoAnimationLoaderException
        }
        set(value) {
            loaderValue = value
        }


    /**
     * Lets setup be verified up front without reading loader.
     */
    fun checkLoaderSet() {
        if (loaderValue == null) {
            throw NoAnimationLoaderException
        }
    }
}
