// Stand-in for the InAppStory SDK's manager (com.inappstory.sdk is not served here; its stories
// come from the InAppStory content service, which can't be reached). It keeps the settings the
// app hands it (user id, tags, placeholders, callbacks) and the content service's stories
// ([stories]: none unless the host puts some in); a show request opens what the service holds:
// an onboarding feed loads with its stories (zero when it has none), a single story is shown in
// the reader if the service has it and fails otherwise. The reader is the plainest screen: the
// story's title and text in a dialog that its button or Back closes. Opened stories are kept in
// [openedIds].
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

    /** The stories of the content service, each in its feed. */
    val stories = java.util.concurrent.CopyOnWriteArrayList<StoryData>()

    /** The stories the user has opened from a list. */
    val openedIds: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    private var errorCallback: ErrorCallback? = null
    private var urlClickCallback: UrlClickCallback? = null
    private var onboardingLoadCallback: OnboardingLoadCallback? = null
    private var closeStoryCallback: CloseStoryCallback? = null
    private var reader: android.app.Dialog? = null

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
        val feedStories = stories.filter { it.feed == feed }
        openedIds += feedStories.map { it.id }
        onboardingLoadCallback?.onboardingLoad(feedStories.size, feed)
    }

    fun showStory(storyId: String, context: Context, appearanceManager: AppearanceManager, callback: IShowStoryCallback) {
        val story = stories.firstOrNull { it.id.toString() == storyId } ?: return callback.onError()
        showReader(context, story)
        callback.onShow()
    }

    /** Opens [story] in the reader; closing it tells the close callback. */
    fun showReader(context: Context, story: StoryData) {
        openedIds += story.id
        reader?.dismiss()
        reader = android.app.AlertDialog.Builder(context)
            .setTitle(story.title)
            .setMessage(story.text)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { dialog ->
                if (reader === dialog) reader = null
                closeStoryCallback?.onClose(story, 0)
            }
            .show()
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
         * Closes the story reader if one is open.
         */
        @JvmStatic
        fun closeStoryReader() {
            instance?.reader?.dismiss()
        }
    }
}
