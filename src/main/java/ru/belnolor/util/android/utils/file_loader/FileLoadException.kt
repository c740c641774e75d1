/*
 * Throwable that privately keeps any error value and always carries one fixed message.
 */
package ru.belnolor.util.android.utils.file_loader

data class FileLoadException(
    private val error: Any?
) : Throwable("Wrong error type. Can't be casted to provided")
