/*
 * Builds the news screen's placeholders: an empty-list message whose text depends on whether
 * favorites are shown, an error state and a progress state. All three are Visible and differ only
 * in icon size, progress flag, message flag and text.
 */
package ru.belnolor.news.presentation.mapper

import ru.belnolor.news.R
import ru.belnolor.news.presentation.data.NewsPlaceholderUiData
import ru.belnolor.util.domain.ResourceManager

public class NewsUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * isFavorites only picks which string resource fills the text, and every other field is the
     * same for both cases.
     */
    public fun emptyPlaceholder(isFavorites: Boolean): NewsPlaceholderUiData {
        return NewsPlaceholderUiData.Visible(
            iconSizeDp = EMPTY_ICON_SIZE_DP,
            progress = false,
            message = true,
            text = if (isFavorites) {
                resourceManager.getString(R.string.d)
            } else {
                resourceManager.getString(R.string.c)
            },
        )
    }

    public fun errorPlaceholder(): NewsPlaceholderUiData {
        return NewsPlaceholderUiData.Visible(
            iconSizeDp = 8,
            progress = false,
            message = false,
            text = "",
        )
    }

    public fun loadingPlaceholder(): NewsPlaceholderUiData {
        return NewsPlaceholderUiData.Visible(
            iconSizeDp = 8,
            progress = true,
            message = false,
            text = "",
        )
    }

    private companion object {
        const val EMPTY_ICON_SIZE_DP = 4
    }
}
