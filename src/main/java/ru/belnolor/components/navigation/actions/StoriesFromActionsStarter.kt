package ru.belnolor.components.navigation.actions

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

/**
 * Opens stories for a server action: a whole feed or a single story.
 */
interface StoriesFromActionsStarter {
    fun startStories(
        context: Context,
        feed: String,
        showAddToFavorite: Boolean,
        storiesCallbackData: StoriesCallbackData?,
    )

    fun startStory(context: Context, storyId: String, storiesCallbackData: StoriesCallbackData?)
}
