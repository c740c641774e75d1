/*
 * Maps an EXIF orientation code to rotation degrees. Mirrored, normal or unknown codes yield 0.
 */
package ru.belnolor.util.android.extensions

import android.media.ExifInterface

fun exifToRotationDegrees(exifOrientation: Int) = when (exifOrientation) {
    ExifInterface.ORIENTATION_ROTATE_90 -> 90
    ExifInterface.ORIENTATION_ROTATE_180 -> 180
    ExifInterface.ORIENTATION_ROTATE_270 -> 270
    else -> 0
}
