// Stand-in for the InAppStory SDK's appearance settings (com.inappstory.sdk is not served here):
// the favourites switch and the list cells the app sets.
package com.inappstory.sdk

import com.inappstory.sdk.stories.ui.views.IGetFavoriteListItem
import com.inappstory.sdk.stories.ui.views.IStoriesListItem

class AppearanceManager {

    var hasFavorite: Boolean = false
        private set
    var listItemMargin: Int = 0
        private set
    var listItemHeight: Int = 0
        private set
    var listItemInterface: IStoriesListItem? = null
        private set
    var favoriteListItemInterface: IGetFavoriteListItem? = null
        private set

    fun csHasFavorite(hasFavorite: Boolean): AppearanceManager = apply { this.hasFavorite = hasFavorite }

    fun csListItemMargin(margin: Int): AppearanceManager = apply { listItemMargin = margin }

    fun csListItemHeight(height: Int): AppearanceManager = apply { listItemHeight = height }

    fun csListItemInterface(item: IStoriesListItem): AppearanceManager = apply { listItemInterface = item }

    fun csFavoriteListItemInterface(item: IGetFavoriteListItem): AppearanceManager = apply { favoriteListItemInterface = item }
}
