/*
 * Runs the account-merge network calls: it loads the duplicate-account info and maps it into a
 * domain entity, and it performs the merge and then refreshes user-bound state. The merge is a
 * fixed sequence of suspend calls, and an exception at any step skips the remaining steps and
 * propagates to the caller.
 */
package ru.belnolor.account_merge.data.interactor

import ru.belnolor.account_merge.data.api.MergeAccountApi
import ru.belnolor.account_merge.data.mapper.MergeAccountDtoMapper
import ru.belnolor.account_merge.domain.entity.AccountDuplicatesInfo
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.mindbox.MindboxOperations
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.domain.Crashlytics

internal class MergeAccountInteractor(
    private val api: MergeAccountApi,
    private val dtoMapper: MergeAccountDtoMapper,
    private val tokenRepo: AuthRepo,
    private val getProfileInteractor: GetProfileInteractor,
    private val mindboxOperations: MindboxOperations,
    private val crashlytics: Crashlytics,
    private val pushTokenSyncPublisher: PushTokenSyncPublisher,
    private val storiesInteractor: StoriesInteractor,
) {

    suspend fun loadAccountDuplicatesInfo(): AccountDuplicatesInfo =
        dtoMapper.mapResponse(api.fetchAccountDuplicates())

    suspend fun mergeAccountDuplicates() {
        val response = api.mergeAccountDuplicates()
        // The token from the merge response is stored before any of the follow-up calls.
        tokenRepo.saveToken(response.accessToken)
        // The profile is loaded before setUserId because profile.userData.userId supplies the id
        // passed to Crashlytics.
        val profile = getProfileInteractor.getActualProfile(true)
        pushTokenSyncPublisher.syncToken()
        mindboxOperations.sendOtherEventWithTimezone()
        crashlytics.setUserId(profile.userData.userId)
        storiesInteractor.updateUserId()
    }
}
