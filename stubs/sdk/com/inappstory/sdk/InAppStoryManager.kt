// Stand-in for the InAppStory SDK's manager (com.inappstory.sdk is not served here; its stories
// come from the InAppStory content service, which can't be reached). It keeps the settings the
// app hands it (user id, tags, placeholders, callbacks) and answers every show request as the SDK
// does when it gets no content: an onboarding feed loads with zero stories, a single story fails.
package com.inappstory.sdk

import android.content.Context
import com.inappstory.sdk.stories.callbacks.IShowStoryCallback
import com.inappstory.sdk.stories.outercallbacks.common.errors.ErrorCallback
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData

class InAppStoryManager private constructor(
    val apiKey: String,
    val context: Context,
    userId: String,
) {
    fun interface UrlClickCallback {
        fun onUrlClick(url: String)
    }

    fun interface OnboardingLoadCallback {
        fun onboardingLoad(count: Int, feed: String?)
    }

    fun interface CloseStoryCallback {
        fun onClose(story: StoryData?, action: Int)
    }

    var userId: String = userId
        private set
    var tags: List<String> = emptyList()
        private set
    var placeholders: Map<String, String> = emptyMap()
        private set
    val favoriteIds = mutableSetOf<Int>()

    private var errorCallback: ErrorCallback? = null
    private var urlClickCallback: UrlClickCallback? = null
    private var onboardingLoadCallback: OnboardingLoadCallback? = null
    private var closeStoryCallback: CloseStoryCallback? = null

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setTags(tags: ArrayList<String>) {
        this.tags = tags.toList()
    }

    fun setPlaceholders(placeholders: Map<String, String>) {
        this.placeholders = placeholders.toMap()
    }

    fun removeFromFavorite(storyId: Int) {
        favoriteIds -= storyId
    }

    fun setErrorCallback(callback: ErrorCallback?) {
        errorCallback = callback
    }

    fun setUrlClickCallback(callback: UrlClickCallback?) {
        urlClickCallback = callback
    }

    fun setOnboardingLoadCallback(callback: OnboardingLoadCallback?) {
        onboardingLoadCallback = callback
    }

    fun setCloseStoryCallback(callback: CloseStoryCallback?) {
        closeStoryCallback = callback
    }

    fun showOnboardingStories(feed: String, context: Context, appearanceManager: AppearanceManager) {
        onboardingLoadCallback?.onboardingLoad(0, feed)
    }

    fun showStory(storyId: String, context: Context, appearanceManager: AppearanceManager, callback: IShowStoryCallback) {
        callback.onError()
    }

    class Builder {
        private var apiKey: String? = null
        private var context: Context? = null
        private var userId: String = ""

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }

        fun context(context: Context) = apply { this.context = context }

        fun userId(userId: String) = apply { this.userId = userId }

        fun create(): InAppStoryManager = InAppStoryManager(
            apiKey = requireNotNull(apiKey) { "apiKey is required" },
            context = requireNotNull(context) { "context is required" },
            userId = userId,
        ).also { instance = it }
    }

    companion object {
        @Volatile
        private var instance: InAppStoryManager? = null

        @JvmStatic
        fun getInstance(): InAppStoryManager? = instance

        /**
         * Closes the story reader if one is open; the stand-in never opens one.
         */
        @JvmStatic
        fun closeStoryReader() = Unit
    }
}
