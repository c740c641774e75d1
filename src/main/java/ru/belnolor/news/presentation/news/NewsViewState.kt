package ru.belnolor.news.presentation.news

import ru.belnolor.news.presentation.data.NewsPlaceholderUiData

/** The news screen: the placeholder over the feed (loading, error, empty, or none). */
data class NewsViewState(
    val placeholder: NewsPlaceholderUiData,
) {
    val isLoading: Boolean
        get() = (placeholder as? NewsPlaceholderUiData.Visible)?.progress == true
}
