/*
 * Adapts the SDK's show callback to optional lambdas, mapping errors through storyManager's
 * errorMapper; storyManager must be assigned before onError runs, or the lateinit access throws.
 */
package ru.belnolor.stories

import com.inappstory.sdk.stories.callbacks.IShowStoryCallback

class StoryShowCallback : IShowStoryCallback {
    internal var onShowAction: (() -> Unit)? = null
    internal var onErrorAction: ((StoriesError) -> Unit)? = null

    internal lateinit var storyManager: StoryManagerImpl

    override fun onError() {
        onErrorAction?.invoke(storyManager.errorMapper.map())
    }

    override fun onShow() {
        onShowAction?.invoke()
    }
}
