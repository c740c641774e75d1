package ru.belnolor.stories

import android.app.Application
import com.inappstory.sdk.InAppStoryManager
import ru.belnolor.stories.domain.interactor.StoriesUserIdProvider

/**
 * Sets the InAppStory SDK up once per process with the app's key and the current user.
 */
class StoriesInitializer(
    private val apiKey: String,
    private val userIdProvider: StoriesUserIdProvider,
) {
    fun initialize(application: Application) {
        InAppStoryManager.Builder()
            .apiKey(apiKey)
            .context(application)
            .userId(userIdProvider.getUserId())
            .create()
    }
}
