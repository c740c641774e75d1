/*
 * Builds a StoriesError whose message is the localized stories_error string.
 */
package ru.belnolor.stories.data.mapper

import ru.belnolor.stories.R
import ru.belnolor.stories.StoriesError
import ru.belnolor.util.domain.ResourceManager

class StoriesErrorMapper(private val resourceManager: ResourceManager) {
    /**
     * Returns a new error on each call; the caller decides whether to throw it.
     */
    fun map(): StoriesError = StoriesError(resourceManager.getString(R.string.stories_error))
}
