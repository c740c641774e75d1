package ru.belnolor.deli_camera_x.domain.image_analyzers

import android.media.Image

/**
 * The luminance (Y) plane of a YUV frame, [Image.getWidth] bytes per row with the row padding
 * dropped.
 */
fun Image.toByteArray(): ByteArray {
    val plane = planes[0]
    val buffer = plane.buffer.duplicate().apply { rewind() }
    val bytes = ByteArray(width * height)
    for (row in 0 until height) {
        buffer.position(row * plane.rowStride)
        for (col in 0 until width) {
            bytes[row * width + col] = buffer.get(row * plane.rowStride + col * plane.pixelStride)
        }
    }
    return bytes
}
