package ru.belnolor.stories.data.interactor

import com.inappstory.sdk.InAppStoryManager

/**
 * The SDK's manager, null until StoriesInitializer has set the SDK up.
 */
class StoryManagerProvider {
    fun provide(): InAppStoryManager? = InAppStoryManager.getInstance()
}
