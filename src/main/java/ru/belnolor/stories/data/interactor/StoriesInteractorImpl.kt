/*
 * Pushes targeting tags, placeholders and the user id into the InAppStory SDK manager.
 * updateTagsAndPlaceholders clears them, fetches values from the API, maps them and applies them.
 * Every apply appends a language tag taken from the current app language. If the provider returns
 * null, the setters are skipped.
 */
package ru.belnolor.stories.data.interactor

import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.stories.data.api.InAppStoriesApi
import ru.belnolor.stories.data.mapper.InAppStoriesDtoToEntityMapper
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.interactor.StoriesUserIdProvider

internal class StoriesInteractorImpl(
    private val api: InAppStoriesApi,
    private val dtoToEntityMapper: InAppStoriesDtoToEntityMapper,
    private val languageProvider: LanguageProvider,
    private val userIdProvider: StoriesUserIdProvider,
    private val storyManagerProvider: StoryManagerProvider,
) : StoriesInteractor {

    override suspend fun updateTagsAndPlaceholders() {
        // Cleared before the network call, so if getInAppStories throws, the manager is left with
        // only the language tag and not the previous values.
        applyTagsAndPlaceholders(emptyList(), emptyMap())

        val response = api.getInAppStories()
        val inAppStoriesInfo = dtoToEntityMapper.mapToEntity(response)
        applyTagsAndPlaceholders(
            tags = inAppStoriesInfo.tags,
            placeholders = inAppStoriesInfo.placeholders
        )
    }

    override fun applyTagsAndPlaceholders(
        tags: List<String>,
        placeholders: Map<String, String>
    ) {
        storyManagerProvider.provide()?.apply {
            // Copies the tags and appends the language tag, e.g. ["promo"] with English becomes
            // ["promo", "language_eng"]; the caller's list is not changed.
            setTags(ArrayList(tags.toMutableList().apply { this.add(languageTag) }))
            setPlaceholders(placeholders)
        }
    }

    override fun updateUserId() {
        storyManagerProvider.provide()?.apply {
            // The id is read from userIdProvider on every call, so calling this again after the
            // user changes pushes the new id.
            setUserId(userIdProvider.getUserId())
        }
    }

    private val languageTag: String
        get() {
            val language = when (languageProvider.getCurrentLanguage()) {
                is AppLanguage.Ru -> "rus"
                is AppLanguage.En -> "eng"
                is AppLanguage.Kz -> "kk"
                is AppLanguage.Ky -> "ky"
                is AppLanguage.Uz -> "uz"
                is AppLanguage.Tg -> "tg"
                is AppLanguage.Unsupported -> ""
            }
            // Unsupported maps to an empty code, giving "language_".
            return "language_$language"
        }
}
