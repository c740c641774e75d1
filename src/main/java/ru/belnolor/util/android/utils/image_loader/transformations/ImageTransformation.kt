/*
 * Closed set of transformations passed to an ImageLoader: scale modes as singletons, corner
 * rounding with one radius or four per-corner radii, rotation, and an anchored crop described by
 * MultiCropImageConfig.
 */
package ru.belnolor.util.android.utils.image_loader.transformations

sealed class ImageTransformation {

    object CenterCrop : ImageTransformation()
    object FitCenter : ImageTransformation()
    object CenterInside : ImageTransformation()

    /**
     * The radii are listed clockwise, starting from the top left.
     */
    data class GranularRounderCorners (
        val topLeft: Float,
        val topRight: Float,
        val bottomRight: Float,
        val bottomLeft: Float
    ) : ImageTransformation()

    class Rotate protected constructor() : ImageTransformation() {

        var angle: Int = 0
            private set

        /**
         * Equality and the hash depend only on angle, so two Rotate instances with the same angle
         * match as keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Rotate) return false
            return angle == other.angle
        }

        override fun hashCode(): Int = angle.hashCode()

        override fun toString(): String = "Rotate(angle=$angle)"
    }

    data class RounderCorners(
        val radius: Int
    ) : ImageTransformation()

    data class CustomCrop(
        val cropImageConfig: MultiCropImageConfig
    ) : ImageTransformation()
}
