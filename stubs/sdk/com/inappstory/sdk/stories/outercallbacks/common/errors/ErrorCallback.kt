// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the SDK's error
// notifications, the ones the app overrides.
package com.inappstory.sdk.stories.outercallbacks.common.errors

interface ErrorCallback {
    fun cacheError()

    fun emptyLinkError()

    fun loadListError(feedId: String?)

    fun loadOnboardingError(feedId: String?)

    fun loadSingleError()

    fun noConnection()

    fun readerError()

    fun sessionError()
}
