/*
 * Declares one call that opens a story by id from a Context, passing optional StoriesCallbackData.
 */
package ru.belnolor.account_delete.navigation

import android.content.Context
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

interface StoriesFromDeleteAccountStarter {
    fun startStory(context: Context, storyId: String, storiesCallbackData: StoriesCallbackData?)
}
