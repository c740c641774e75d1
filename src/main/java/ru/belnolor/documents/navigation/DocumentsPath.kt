/*
 * Closed set of documents navigation targets: restart the app, or go back.
 */
package ru.belnolor.documents.navigation

sealed class DocumentsPath {
    object AppRestart : DocumentsPath()

    object Up : DocumentsPath()
}
