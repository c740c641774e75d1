/*
 * Decodes QR codes from camera frames with ZXing. Each frame's bytes are wrapped as a luminance
 * source, binarized, and read by one reused reader limited to QR, with a retry on the inverted
 * image. Any failure yields null instead of an exception.
 */
package ru.belnolor.deli_scanner_qr.presentation

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import ru.belnolor.deli_scanner_qr.domain.DeliCameraXFrame
import java.util.EnumMap

internal class DeliQrScanDecoder {

    /**
     * Built on first decode and reused for every frame; decodeWithState keeps the hints set here,
     * so they are set only once.
     */
    private val reader by lazy { createReader() }

    private fun createReader(): MultiFormatReader {
        val hints: Map<DecodeHintType, Any> = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java).apply {
            put(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.QR_CODE))
        }
        return MultiFormatReader().apply {
            setHints(hints)
        }
    }

    fun decode(frame: DeliCameraXFrame): String? {
        try {
            // The first width × height bytes are read as luminance, with no crop or mirroring; a
            // shorter array throws, and the catch below turns that into null.
            val source = PlanarYUVLuminanceSource(
                frame.bytes,
                frame.width,
                frame.height,
                0,
                0,
                frame.width,
                frame.height,
                false,
            )
            var result = source.decode(reader)
            // A second attempt is made on source.invert() only when the first one returns null.
            if (result == null) {
                result = source.invert().decode(reader)
            }
            return result?.text
        } catch (e: Exception) {
            return null
        }
    }

    private fun LuminanceSource.decode(reader: MultiFormatReader): Result? {
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(this)))
        } catch (e: ReaderException) {
            null
        } finally {
            // Reset after every attempt, success or not, so no reader state carries into the
            // inverted retry or the next frame.
            reader.reset()
        }
    }
}
