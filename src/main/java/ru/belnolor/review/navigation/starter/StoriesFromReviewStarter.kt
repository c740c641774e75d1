/*
 * Opens the stories for a feed from a Context; the callback data may be null.
 */
package ru.belnolor.review.navigation.starter

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

interface StoriesFromReviewStarter {
    fun startStories(context: Context, feed: String, showAddToFavorite: Boolean, storiesCallbackData: StoriesCallbackData?)
}
