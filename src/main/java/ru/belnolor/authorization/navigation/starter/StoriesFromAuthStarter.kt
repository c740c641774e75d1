/*
 * Opens the stories feed named by feed. showAddToFavorite switches that action on or off, and
 * storiesCallbackData may be null.
 */
package ru.belnolor.authorization.navigation.starter

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

interface StoriesFromAuthStarter {
    fun startStories(context: Context, feed: String, showAddToFavorite: Boolean, storiesCallbackData: StoriesCallbackData?)
}
