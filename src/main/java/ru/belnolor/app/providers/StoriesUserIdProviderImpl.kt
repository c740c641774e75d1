/*
 * Gives the stories feature the profile's userId, or an empty string when the profile, its
 * userData or the userId is null.
 */
package ru.belnolor.app.providers

import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.stories.domain.interactor.StoriesUserIdProvider

class StoriesUserIdProviderImpl(
    private val getProfileInteractor: GetProfileInteractor
) : StoriesUserIdProvider {

    override fun getUserId(): String {
        return getProfileInteractor.getProfile()?.userData?.userId ?: ""
    }
}
