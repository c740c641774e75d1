package ru.belnolor.news.presentation.favorites

import androidx.annotation.DrawableRes
import ru.belnolor.news.presentation.data.NewsPlaceholderUiData

/**
 * The favourite stories screen: its placeholder, and the edit mode (offered when there are
 * favourites; on, it lets stories be removed).
 */
data class FavoritesViewState(
    val placeholderUiData: NewsPlaceholderUiData,
    val allowEditMode: Boolean,
    val editModeOn: Boolean,
    @DrawableRes val editModeIconId: Int,
) {
    val contentState: NewsPlaceholderUiData get() = placeholderUiData
    val isCloseEnabled: Boolean get() = allowEditMode
    val closeIconRes: Int get() = editModeIconId
    val isDeleteEnabled: Boolean get() = editModeOn
}
