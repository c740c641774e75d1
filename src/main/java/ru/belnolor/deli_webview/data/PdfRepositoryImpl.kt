/*
 * Downloads a PDF through the injected FileLoader into the given cache directory and returns the
 * saved file's absolute path, or null when the loader returns no file.
 */
package ru.belnolor.deli_webview.data

import ru.belnolor.deli_webview.domain.PdfRepository
import ru.belnolor.util.android.utils.file_loader.FileLoader

class PdfRepositoryImpl(
    private val fileLoader: FileLoader
) : PdfRepository {

    override suspend fun downloadPdf(url: String, cacheDir: String): String? =
        fileLoader.load(
            url = url,
            fileName = DOWNLOADED_PDF_FILE_NAME,
            cacheDir = cacheDir
        )?.absolutePath

    companion object {
        /**
         * Every download is requested under this one fixed file name.
         */
        private const val DOWNLOADED_PDF_FILE_NAME = "downloaded_pdf.pdf"
    }

}
