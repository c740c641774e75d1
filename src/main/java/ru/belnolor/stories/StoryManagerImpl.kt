/*
 * Implements StoryManager by forwarding URL clicks from the SDK manager to a caller's callback; if
 * the provider returns null, subscribing does nothing. errorMapper is internal so
 * StoryShowCallback can map errors.
 */
package ru.belnolor.stories

import com.inappstory.sdk.AppearanceManager
import ru.belnolor.stories.data.interactor.StoryManagerProvider
import ru.belnolor.stories.data.mapper.StoriesErrorMapper
import ru.belnolor.stories.domain.interactor.StoryManager

class StoryManagerImpl(
    private val storyManagerProvider: StoryManagerProvider,
    private val appearanceManager: AppearanceManager,
    internal val errorMapper: StoriesErrorMapper,
) : StoryManager {

    override fun subscribeUrlClicks(callback: (String) -> Unit) {
        storyManagerProvider.provide()?.apply {
            setUrlClickCallback { url ->
                callback(url)
            }
        }
    }

}
