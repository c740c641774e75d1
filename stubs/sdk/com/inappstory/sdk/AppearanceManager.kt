// Stand-in for the InAppStory SDK's appearance settings (com.inappstory.sdk is not served here):
// only the favourites switch the app sets.
package com.inappstory.sdk

class AppearanceManager {

    var hasFavorite: Boolean = false
        private set

    fun csHasFavorite(hasFavorite: Boolean): AppearanceManager = apply { this.hasFavorite = hasFavorite }
}
