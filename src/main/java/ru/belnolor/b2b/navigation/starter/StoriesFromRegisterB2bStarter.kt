package ru.belnolor.b2b.navigation.starter

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

/**
 * Shows the stories that tell about the business account.
 */
interface StoriesFromRegisterB2bStarter {
    fun startStories(
        context: Context,
        feed: String,
        showAddToFavorite: Boolean,
        storiesCallbackData: StoriesCallbackData?,
    )
}
