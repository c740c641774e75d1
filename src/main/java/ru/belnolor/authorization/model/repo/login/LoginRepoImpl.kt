/*
 * Sends the phone sign-up request and, once the user enters the code, logs in, stores the access
 * token and works out the account state. `authorize` joins the country code and number, prepares
 * the code, and adds the current push token and platform value to the login call. It then maps the
 * response, saves the access token, and only after that calls `loadUserStatus`. `loadUserStatus`
 * reads the profile, syncs the push token, and sends the Mindbox, Crashlytics, stories and
 * analytics calls in a fixed order. It then turns the profile status into a `UserStatus`.
 */
package ru.belnolor.authorization.model.repo.login

import ru.belnolor.analytics.Analytics
import ru.belnolor.authorization.domain.authorization.UserStatus
import ru.belnolor.authorization.domain.model.analytics.AuthorizationEvents
import ru.belnolor.authorization.domain.model.repo.login.LoginRepo
import ru.belnolor.authorization.model.api.AuthApi
import ru.belnolor.authorization.model.api.SignUpRequestDto
import ru.belnolor.authorization.model.mapper.token.TokenResponseToTokenMapper
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.deli_notifications.data.interactor.NotificationPlatformProvider
import ru.belnolor.mindbox.MindboxOperations
import ru.belnolor.notification.domain.interactor.NotificationTokenInteractor
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.domain.Crashlytics
import ru.belnolor.util.domain.DeviceIdentificationProvider
import ru.belnolor.util.extensions.preparePassword

class LoginRepoImpl(
    private val authApi: AuthApi,
    private val tokenRepo: AuthRepo,
    private val tokenMapper: TokenResponseToTokenMapper,
    private val profileInteractor: GetProfileInteractor,
    private val analytics: Analytics,
    private val authorizationEvents: AuthorizationEvents,
    private val mindboxOperations: MindboxOperations,
    private val crashlytics: Crashlytics,
    private val platformProvider: NotificationPlatformProvider,
    private val notificationTokenInteractor: NotificationTokenInteractor,
    private val pushTokenSyncPublisher: PushTokenSyncPublisher,
    private val storiesInteractor: StoriesInteractor,
    private val deviceIdentificationProvider: DeviceIdentificationProvider,
) : LoginRepo {

    override suspend fun sendSignUpRequest(phone: String) {
        val signUpRequest = SignUpRequestDto(phone)
        authApi.signUp(signUpRequest)
    }

    override suspend fun authorize(phoneCountryCode: String, phone: String, code: String): UserStatus {
        // The parts are joined with no separator, so "+7" and "9001234567" become "+79001234567".
        val phoneCount = "$phoneCountryCode$phone"
        val codePrepared = code.preparePassword()
        val notificationToken = notificationTokenInteractor.getPushToken()

        // If this call throws, the exception propagates: no token is saved and none of the profile
        // steps run.
        val newTokenDTO = authApi.login(
            phoneCount,
            codePrepared,
            notificationToken,
            platformProvider.getPlatformInfo().value,
        )

        val newToken = tokenMapper.map(newTokenDTO)
        // Only the access token from the mapped result is stored here; any other fields of
        // `newToken` go unused in this class.
        tokenRepo.saveToken(newToken.accessToken)
        // This runs after `saveToken`, so every call in `loadUserStatus` happens once the new
        // token has been stored.
        return loadUserStatus()
    }

    private suspend fun loadUserStatus(): UserStatus {
        // The profile is read first because its `userData` supplies both the Crashlytics user id
        // and the status mapped below.
        val profile = profileInteractor.getActualProfile(true)
        pushTokenSyncPublisher.syncToken()
        mindboxOperations.sendOtherEventWithTimezone()

        val data = profile.userData
        crashlytics.setUserId(data.userId)

        storiesInteractor.updateTagsAndPlaceholders()

        // The success event is logged before the status is checked, so it fires for `DENY` and
        // registration results too.
        analytics.logEvent(authorizationEvents.addCodeSuccessfulEvent(deviceIdentificationProvider.getDeviceId()))
        // `ACTIVE`, `DUPLICATED_ACCOUNT` and `DENY` map one to one; any other `ProfileStatus`,
        // including ones added later, falls through to `NEED_REGISTRATION`.
        return when (data.status) {
            ProfileStatus.ACTIVE -> UserStatus.ACTIVE
            ProfileStatus.DUPLICATED_ACCOUNT -> UserStatus.NEED_MERGE_DUPLICATE
            ProfileStatus.DENY -> UserStatus.DENY
            else -> UserStatus.NEED_REGISTRATION
        }
    }

}
