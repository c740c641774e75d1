package ru.belnolor.util.domain

import java.io.File

/**
 * Works with files the user picked, given by their content uri.
 */
interface FileManager {
    /**
     * The file's display name, or the uri's last segment when the provider gives none.
     */
    fun getFileName(uriString: String): String

    /**
     * A copy of the uri's content in the app's cache, named as the file; null when it can't be read.
     */
    fun getFileFromUri(uriString: String): File?
}
