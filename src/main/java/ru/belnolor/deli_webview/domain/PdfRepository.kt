package ru.belnolor.deli_webview.domain

interface PdfRepository {
    /**
     * Downloads the PDF at [url] into [cacheDir]; the path of the file, or null when it failed.
     */
    suspend fun downloadPdf(url: String, cacheDir: String): String?
}
