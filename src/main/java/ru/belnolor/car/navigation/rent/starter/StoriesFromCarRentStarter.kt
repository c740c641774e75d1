package ru.belnolor.car.navigation.rent.starter

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

/**
 * Opens a feed of in-app stories, or a single story, from the rent card.
 */
interface StoriesFromCarRentStarter {
    fun startStories(
        context: Context,
        feed: String,
        showAddToFavorite: Boolean,
        storiesCallbackData: StoriesCallbackData?,
    )

    fun startStory(context: Context, storyId: String, storiesCallbackData: StoriesCallbackData?)
}
