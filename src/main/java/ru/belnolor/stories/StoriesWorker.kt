/*
 * Wraps the InAppStory SDK manager from storyManagerProvider to close the reader, unfavorite a
 * story, and show onboarding or single stories. Each show method fetches the manager once, sets up
 * the shared appearanceManager, sends URL clicks through the deeplink parser and router, registers
 * callbacks, and only then starts display. When the provider returns null, onError gets a mapped
 * error and nothing is shown.
 */
package ru.belnolor.stories

import android.content.Context
import com.inappstory.sdk.AppearanceManager
import com.inappstory.sdk.InAppStoryManager
import com.inappstory.sdk.stories.callbacks.IShowStoryCallback
import com.inappstory.sdk.stories.outercallbacks.common.errors.ErrorCallback
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.stories.data.interactor.StoryManagerProvider
import ru.belnolor.stories.data.mapper.StoriesErrorMapper

class StoriesWorker(
    private val appearanceManager: AppearanceManager,
    private val deeplinkParser: DeeplinkParser,
    private val deeplinkRouter: DeeplinkRouter,
    private val errorMapper: StoriesErrorMapper,
    private val storyManagerProvider: StoryManagerProvider,
) {

    /**
     * Вызов обёрнут в [runCatching]
     */
    fun closeStoryReader() = runCatching {
        // Any exception thrown by the SDK call becomes a failed Result instead of reaching the
        // caller.
        InAppStoryManager.closeStoryReader()
    }

    /**
     * Вызов обёрнут в [runCatching]
     * Способ удаления экрана из избранного
     * @param storyId - story id, которую нужно удалить из избранного
     */
    fun removeStoryFromFavorite(storyId: Int) = runCatching {
        val storyManager = storyManagerProvider.provide()
        // If the provider returns null, nothing is removed and the Result is still a success
        // holding null.
        storyManager?.removeFromFavorite(storyId)
    }

    /**
     * Настройка вызова Onboarding историй
     * @param context - контекст
     * @param feed - фид, в котором находятся экраны
     * @param isFavoriteExist - использовать ли функцию добавления в избранное
     */
    fun showOnboardingStories(
        context: Context,
        feed: String,
        isFavoriteExist: Boolean,
        onSuccess: (() -> Unit)?,
        onError: ((StoriesError) -> Unit)?,
        onClose: (() -> Unit)?,
    ) {

        val storyManager = storyManagerProvider.provide()

        // Local function closing over storyManager, so each load or error handler can detach the
        // error callback once it has fired; a later SDK error is then not reported to this call's
        // onError.
        fun removeErrorCallback() {
            storyManager?.setErrorCallback(null)
        }

        if (storyManager != null) {

            // The favorite flag lives on the shared appearance manager, which is passed to the SDK
            // show call below, so it must be set first.
            appearanceManager.csHasFavorite(isFavoriteExist)

            // The parser returns null for a URL it does not recognise; that URL is wrapped as
            // DeliDeeplink.Url, so the router always gets a target, e.g. a plain web link is
            // routed as DeliDeeplink.Url(url).
            storyManager.setUrlClickCallback { url ->
                deeplinkRouter.route(
                    deeplinkParser.parse(url) ?: DeliDeeplink.Url(url)
                )
            }

            storyManager.setOnboardingLoadCallback { storiesCount, loadedFeed ->
                onSuccess?.invoke()
                // onSuccess runs even for an empty feed. Zero stories or an empty loaded feed also
                // closes the flow right away.
                if (storiesCount == 0 || loadedFeed.isNullOrEmpty()) {
                    onClose?.invoke()
                }
                // After a successful load, later SDK errors no longer reach this caller.
                removeErrorCallback()
            }

            // All eight handlers act the same way: whatever the error kind, map() builds one
            // StoriesError with no input, it goes to onError, and then the handler detaches
            // itself.
            storyManager.setErrorCallback(object : ErrorCallback {
                override fun cacheError() {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun emptyLinkError() {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun loadListError(feedId: String?) {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun loadOnboardingError(feedId: String?) {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun loadSingleError() {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun noConnection() {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun readerError() {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }

                override fun sessionError() {
                    onError?.invoke(errorMapper.map())
                    removeErrorCallback()
                }
            })

            // Both start scenarios pass onClose (CheckStoriesEffect without NewMapStartScenario,
            // UpdateInAppStoriesEffect with it), so closing the reader calls it in either.
            storyManager.setCloseStoryCallback { _, _ ->
                onClose?.invoke()
            }

            // Called last, after every callback is registered, so load, error and close events
            // from this display reach them.
            storyManager.showOnboardingStories(
                feed,
                context,
                appearanceManager,
            )
        } else {
            // With no manager, only onError fires; onSuccess and onClose are never called.
            onError?.invoke(errorMapper.map())
        }
    }

    /**
     * Настройка вызова Single историй
     * @param context - контекст
     * @param storyId - айдишка экрана
     */
    fun showSingleStory(
        context: Context,
        storyId: String,
        onSuccess: (() -> Unit)?,
        onError: ((StoriesError) -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        val storyManager = storyManagerProvider.provide()

        if (storyManager != null) {

            // Single stories always enable favorites, unlike onboarding, where the caller decides.
            appearanceManager.csHasFavorite(true)

            storyManager.setUrlClickCallback { url ->
                deeplinkRouter.route(
                    deeplinkParser.parse(url) ?: DeliDeeplink.Url(url)
                )
            }

            // The show callback turns the SDK's onShow and onError into onSuccess and a mapped
            // StoriesError; no ErrorCallback is registered on this path.
            storyManager.showStory(
                storyId,
                context,
                appearanceManager,
                object : IShowStoryCallback {
                    override fun onError() {
                        onError?.invoke(errorMapper.map())
                    }

                    override fun onShow() {
                        onSuccess?.invoke()
                    }
                }
            )

            // A close callback is registered only while NewMapStartScenario is enabled; otherwise
            // this method sets none, and onClose is not wired here.
            if (isEnabled(Feature.NewMapStartScenario)) {
                storyManager.setCloseStoryCallback { _, _ ->
                    onClose?.invoke()
                }
            }
        } else onError?.invoke(errorMapper.map())
    }
}
