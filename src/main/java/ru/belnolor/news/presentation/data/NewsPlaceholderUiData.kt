/*
 * Describes the favorites placeholder: either hidden, or shown with an icon size, progress and
 * message flags, and text.
 */
package ru.belnolor.news.presentation.data

sealed class NewsPlaceholderUiData {
    object Gone: NewsPlaceholderUiData()

    data class Visible(
        val iconSizeDp: Int,
        val progress: Boolean,
        val message: Boolean,
        val text: String
    ): NewsPlaceholderUiData()
}
