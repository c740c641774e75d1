package ru.belnolor.util.domain

import java.io.File

/**
 * Files the user picks or shares, given by their URI strings.
 */
interface FileManager {

    /**
     * A copy of the file in the app's cache, or null when it can't be read.
     */
    fun getFileFromUri(uri: String): File?

    /**
     * The file's display name, or the last segment of the URI.
     */
    fun getFileName(uri: String): String
}
