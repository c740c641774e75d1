/*
 * Suspending contract for getting a URL as a File, which may be null.
 */
package ru.belnolor.util.android.utils.file_loader

import java.io.File

interface FileLoader {
    suspend fun load(url: String, fileName: String, cacheDir: String, expectedErrorType: Class<*>? = null): File?
    suspend fun fetch(url: String): File?
}
