/*
 * A Glide transformation that scales the source to cover the output size, then slides it by the
 * config's fractions to choose which part stays visible. Glide tells transformations apart by
 * equals, hashCode and the disk-cache key, so each of the three is built from the config.
 */
package ru.belnolor.util.android.utils.image_loader.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Scales the image to cover the target size, like a center crop, but keeps the part the config
 * points at: (0, 0) keeps the top start corner, (1, 1) the bottom end one.
 */
class MultiCropGlideTransformation(
    private val config: MultiCropImageConfig
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The larger ratio covers both sides. For example, a 200x100 source drawn into 100x100
        // gives max(0.5, 1) = 1.
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        // The overflow is never positive, so in that example an x of 0.5 gives dx = (100 - 200) *
        // 0.5 = -50, which centres the crop.
        val dx = (outWidth - toTransform.width * scale) * config.xPercentage
        val dy = (outHeight - toTransform.height * scale) * config.yPercentage
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID${config.xPercentage},${config.yPercentage}".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is MultiCropGlideTransformation && other.config == config

    override fun hashCode(): Int = ID.hashCode() * 31 + config.hashCode()

    private companion object {
        const val ID = "ru.belnolor.util.MultiCropGlideTransformation"
    }
}
