package ru.belnolor.deli_webview.presentation.pdfrenderer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Renders the pages of the PDF at [file] into PNG images in [cacheDir]; nothing when [file] is null
 * or can't be opened.
 */
class PdfRendererCore(
    private val cacheDir: String,
    file: String?,
) {

    private val descriptor: ParcelFileDescriptor? = file?.let {
        runCatching { ParcelFileDescriptor.open(File(it), ParcelFileDescriptor.MODE_READ_ONLY) }.getOrNull()
    }

    private val renderer: PdfRenderer? = descriptor?.let { runCatching { PdfRenderer(it) }.getOrNull() }

    /**
     * Paths of the page images, in page order.
     */
    fun getPages(): List<String> {
        val pdf = renderer ?: return emptyList()
        return (0 until pdf.pageCount).map { index ->
            pdf.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(page.width * SCALE, page.height * SCALE, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                val image = File(cacheDir, "pdf_page_$index.png")
                image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                bitmap.recycle()
                image.absolutePath
            }
        }
    }

    fun release() {
        runCatching { renderer?.close() }
        runCatching { descriptor?.close() }
    }

    private companion object {
        const val SCALE = 2
    }
}
