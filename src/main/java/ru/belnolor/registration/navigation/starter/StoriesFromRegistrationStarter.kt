/*
 * Two entries: a named feed with an add-to-favorite flag, or one story by id. Either call may omit
 * its callback data by passing null.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

interface StoriesFromRegistrationStarter {
    fun startStories(context: Context, feed: String, showAddToFavorite: Boolean, storiesCallbackData: StoriesCallbackData?)

    fun startStory(context: Context, storyId: String, storiesCallbackData: StoriesCallbackData?)
}
