/*
 * Keeps the current user profile in a state flow that callers read or observe, and loads it from
 * ProfileStorage when nothing is held yet. getActualProfile is the only path that refreshes it: it
 * stores the loaded profile, then passes the user id to UserIdRepo and Crashlytics, sends
 * analytics user properties and copies the support phone into AppValuesStorage. The other methods
 * only read the shared flow, so getProfile and observeProfile give null until a load has run.
 */
package ru.belnolor.settings.data.repo.profile

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.analytics.Analytics
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.settings.data.datastore.ProfileStorage
import ru.belnolor.settings.domain.analytics.ProfileUserProperties
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.repo.ProfileRepo
import ru.belnolor.util.domain.Crashlytics
import ru.belnolor.util.domain.UserIdRepo
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletType

@StabilityInferred(parameters = 0)
internal class ProfileRepoImpl(
    private val profileStorage: ProfileStorage,
    private val userIdRepo: UserIdRepo,
    private val analytics: Analytics,
    private val crashlytics: Crashlytics,
    private val profileUserProperties: ProfileUserProperties,
    private val appValuesStorage: AppValuesStorage,
    private val walletBalanceProvider: WalletBalanceProvider,
) : ProfileRepo {

    /**
     * Starts as null and is only ever replaced by a loaded profile; nothing here sets it back to
     * null.
     */
    private val profileFlow = MutableStateFlow<Profile?>(null)

    private fun sendUserProperties(userData: UserData, regionId: String?) {
        analytics.setProperties(
            mapOf(
                profileUserProperties.bonusProperty(userData.formatBalance()),
                profileUserProperties.statusProperty(userData.status),
                profileUserProperties.userIdProperty(userData.userId),
                profileUserProperties.regionIdProperty(regionId ?: ""),
            )
        )
    }

    /**
     * Returns the held profile without a storage call; only when none is held does it load one,
     * which also runs every side effect of getActualProfile.
     */
    override suspend fun fetchProfile(): Profile = getProfile() ?: getActualProfile()

    override fun getProfile(): Profile? = profileFlow.value

    override fun observeProfile(): Flow<Profile?> = profileFlow

    override suspend fun getActualProfile(init: Boolean?): Profile {
        val profile = profileStorage.getProfile(init)
        val userId = profile.userData.userId
        // The flow is updated before the id and analytics calls, so observers get the new profile
        // even if a later step throws.
        profileFlow.value = profile
        userIdRepo.setUserId(userId)
        crashlytics.setUserId(userId)
        // A profile without a region sends an empty string as the region id property.
        sendUserProperties(profile.userData, profile.region?.id)
        appValuesStorage.supportPhone = profile.userData.settings.supportPhone
        return profile
    }

    private fun UserData.formatBalance(): String {
        // With NewBonus on, the balance text comes from the bonus wallet and becomes an empty
        // string when the provider has none; otherwise it is the bonus field's text.
        val balance: String? = if (isEnabled(Feature.NewBonus)) {
            walletBalanceProvider.getBalance(WalletType.BONUS)?.balance
        } else {
            bonus.toString()
        }

        return balance.orEmpty()
    }
}
