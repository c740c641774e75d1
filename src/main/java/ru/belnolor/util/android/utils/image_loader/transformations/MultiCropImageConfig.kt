/*
 * Nine fixed crop anchors, each a horizontal and a vertical fraction from 0 to 1, where 0.5 is the
 * middle; for example, TopEndCrop is (1.0, 0.0) and BottomStartCrop is (0.0, 1.0).
 */
package ru.belnolor.util.android.utils.image_loader.transformations

sealed class MultiCropImageConfig private constructor(
    val xPercentage: Float,
    val yPercentage: Float
) {
    object CenterCrop : MultiCropImageConfig(0.5f, 0.5f)
    object CenterStartCrop : MultiCropImageConfig(0.0f, 0.5f)
    object CenterEndCrop : MultiCropImageConfig(1.0f, 0.5f)

    object TopStartCrop : MultiCropImageConfig(0.0f, 0.0f)
    object TopCrop : MultiCropImageConfig(0.5f, 0.0f)
    object TopEndCrop : MultiCropImageConfig(1.0f, 0.0f)

    object BottomStartCrop : MultiCropImageConfig(0.0f, 1.0f)
    object BottomCrop : MultiCropImageConfig(0.5f, 1.0f)
    object BottomEndCrop : MultiCropImageConfig(1.0f, 1.0f)

    /**
     * Because the constructor is private, these nine objects are the only instances.
     */
    private companion object
}
