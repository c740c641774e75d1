package ru.belnolor.news.presentation.data

/**
 * Gone hides the placeholder, and Visible describes what to draw.
 */
sealed class NewsPlaceholderUiData {
    object Gone: NewsPlaceholderUiData()

    data class Visible(
        val blocks: Int,
        val shiner: Boolean,
        val gradient: Boolean,
        val message: String
    ): NewsPlaceholderUiData()
}
