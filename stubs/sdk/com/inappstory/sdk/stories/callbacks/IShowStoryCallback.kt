// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the result of showing
// one story.
package com.inappstory.sdk.stories.callbacks

interface IShowStoryCallback {
    fun onShow()

    fun onError()
}
