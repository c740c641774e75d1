/*
 * One shared exception object, so any throw of it reuses one instance.
 */
package ru.belnolor.util.android.utils.file_loader

object NoFileLoaderException : IllegalStateException("FileLoaderConfig has no loader set")
