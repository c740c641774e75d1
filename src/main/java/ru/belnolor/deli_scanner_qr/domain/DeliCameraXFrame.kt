package ru.belnolor.deli_scanner_qr.domain

/**
 * One camera frame: its luminance bytes, row after row, and the size they describe.
 */
class DeliCameraXFrame(
    val width: Int,
    val height: Int,
    val bytes: ByteArray,
)
