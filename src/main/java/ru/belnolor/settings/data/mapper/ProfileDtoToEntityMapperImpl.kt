/*
 * Converts a profile network response into the domain Profile. The region is delegated to the
 * region mapper, and user data is built field by field with empty, false or zero defaults for
 * missing values. The block screen becomes ProfileUiData and feature flags become UserFeatures.
 * The status comes from resolveProfileStatus, which can throw, so mapProfile fails on a response
 * whose status cannot be resolved.
 */
package ru.belnolor.settings.data.mapper

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.b2b.domain.entity.B2bRequestStatus
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.packages.domain.mapper.ClientPackageMapper
import ru.belnolor.settings.R
import ru.belnolor.settings.data.dto.profile.ProfileResponse
import ru.belnolor.settings.data.dto.user.SupportContactDto
import ru.belnolor.settings.data.dto.user.UserSettingsDto
import ru.belnolor.settings.domain.entity.Insurances
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.entity.ProfileUiData
import ru.belnolor.settings.domain.entity.SupportContact
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.entity.UserFeatures
import ru.belnolor.settings.domain.entity.UserSettings
import ru.belnolor.settings.domain.error.IllegalProfileStatusException
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.doubleToPlainString
import ru.belnolor.util.extensions.joinNonBlank
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

@StabilityInferred(parameters = 0)
internal class ProfileDtoToEntityMapperImpl(
    private val regionEntityMapper: RegionEntityMapper,
    private val clientPackageMapper: ClientPackageMapper,
    private val resourceManager: ResourceManager,
    private val buttonDtoMapper: ButtonDtoMapper,
) : ProfileDtoToEntityMapper {

    override fun mapProfile(dto: ProfileResponse): Profile {
        // Region stays null when the response has none; GetUserTimeInteractorImpl then falls back
        // to the device offset.
        val region = dto.region?.let(regionEntityMapper::mapRegion)
        val profileData = dto.profileData
        // A missing email object yields an empty, unconfirmed address rather than null.
        val emailEntity = UserData.Email(
            value = profileData.email?.email.orEmpty(),
            isConfirmed = profileData.email?.isConfirmed.orFalse()
        )
        // profileData is accessed without a null check, while its fields are nullable. Missing
        // settings get a default identical to what mapUserSettings returns for an all-null
        // settings DTO. An unknown b2b request code becomes CAN_SEND, a missing refuse title uses
        // the string resource, and a blank insurances title gives null Insurances.
        val profileUserDataEntity = UserData(
            userId = profileData.userId.orEmpty(),
            username = profileData.username.orEmpty(),
            email = emailEntity,
            name = profileData.name.orEmpty(),
            ratingText = profileData.rating?.currentText.orEmpty(),
            status = resolveProfileStatus(dto),
            reasonText = profileData.text.orEmpty(),
            settings = profileData.settings?.mapUserSettings() ?: UserSettings(
                supportPhone = "",
                isNeedToSignContract = false,
                isRadarAutobookingAvailable = false,
                isNeedShowAutoFixHold = false,
                autoHoldValue = "",
                isRatingEnabled = false,
                supportContactList = listOf(),
                autoChooseCar = false,
                expiringDocumentsCount = 0
            ),
            bonus = profileData.bonus ?: 0f,
            insurance = profileData.insurance.orFalse(),
            refCode = profileData.refCode.orEmpty(),
            reasonTitle = profileData.refuseTitle ?: resourceManager.getString(R.string.default_refuse_title),
            isB2bAvailable = profileData.isB2bAvailable.orFalse(),
            isB2b = profileData.isB2b.orFalse(),
            b2bRequestStatus = B2bRequestStatus.fromCode(profileData.b2bRequestStatus)
                ?: B2bRequestStatus.CAN_SEND,
            b2bRegisterButtonText = profileData.b2bRegisterButton?.title,
            b2bRegisterButtonUrl = profileData.b2bRegisterButton?.url,
            companyName = profileData.companyName.orEmpty(),
            analyticsBlockedReason = profileData.analyticsBlockedReason,
            analyticsDeclinedReason = profileData.analyticsDeclinedReason,
            isPackageAvailable = profileData.isPackageAvailable.orFalse(),
            clientPackage = profileData.clientPackageDto?.let { clientPackageMapper.map(it) },
            insurances = profileData.insurances
                ?.title
                ?.takeIf(String::isNotBlank)
                ?.let(::Insurances),
            isMapEnabled = profileData.isMapEnabled.orFalse(),
            additional = profileData.additional.orEmpty(),
        )
        // The presence of a block screen also forces the status to SUSPENDED in
        // resolveProfileStatus, whatever the raw status code is.
        val blockScreen = dto.ui?.blockScreen
        val uiData = ProfileUiData(
            blockScreen = blockScreen?.let {
                // Null entries in the button list are skipped, and a missing list becomes empty,
                // so buttons is never null.
                ProfileUiData.BlockScreen(
                    title = blockScreen.title.orEmpty(),
                    subTitle = blockScreen.subtitle.orEmpty(),
                    icon = blockScreen.iconUrl.toIconUrl(),
                    color = blockScreen.backgroundColor.parseColorOrDefault(),
                    buttons = blockScreen.buttons
                        ?.mapNotNull { button -> button?.let(buttonDtoMapper::map) }
                        .orEmpty(),
                )
            }
        )

        val features = profileData.features
        // Each flag is true only when its feature object exists and its enabled field is true; a
        // missing features block disables both.
        val userFeatures = UserFeatures(
            isDocumentsEnabled = features?.documents?.enabled.orFalse(),
            isB2bEnabled = features?.b2b?.enabled.orFalse(),
        )
        return Profile(
            region = region,
            userData = profileUserDataEntity,
            uiData = uiData,
            userFeatures = userFeatures,
        )
    }

    /**
     * Checks run in a fixed priority. A block screen wins first, then the contract flag, then the
     * raw code. For example, code ACTIVE with isNeedToSignContract true gives NEED_NEW_AGREEMENT.
     * An unknown code, for which fromCode gives null, only reaches the exception when neither
     * override applies, so a block screen with an unknown code still yields SUSPENDED.
     */
    private fun resolveProfileStatus(resp: ProfileResponse): ProfileStatus {
        val state = ProfileStatus.fromCode(resp.profileData.status)
        val result = when {
            resp.ui?.blockScreen != null -> ProfileStatus.SUSPENDED
            // The NEED_AGREEMENT exclusion keeps the server's own agreement status instead of
            // replacing it with NEED_NEW_AGREEMENT when the contract flag is also set.
            resp.profileData.settings?.isNeedToSignContract.orFalse() && state != ProfileStatus.NEED_AGREEMENT ->
                ProfileStatus.NEED_NEW_AGREEMENT

            state != null -> state
            else -> throw IllegalProfileStatusException()
        }
        return result
    }

    private fun UserSettingsDto.mapUserSettings(): UserSettings {
        return UserSettings(
            supportPhone = supportPhone.orEmpty(),
            isNeedToSignContract = isNeedToSignContract.orFalse(),
            isRadarAutobookingAvailable = isRadarAutobookingAvailable.orFalse(),
            isNeedShowAutoFixHold = isNeedShowAutoFixHold.orFalse(),
            autoHoldValue = costOfHold?.value?.let {
                // A null cost value makes the field empty even if a currency is present. A missing
                // currency is passed as an empty string to joinNonBlank.
                joinNonBlank(arrayOf(
                    it.doubleToPlainString(),
                    costOfHold?.currency.orEmpty()
                ))
            }.orEmpty(),
            isRatingEnabled = isRatingEnabled.orFalse(),
            supportContactList = supportContacts?.mapSupportContacts().orEmpty(),
            autoChooseCar = autoChooseCar.orFalse(),
            expiringDocumentsCount = expiringDocumentsCount.orZeroInt(),
        )
    }

    /**
     * Keeps the DTO order and count; each null field becomes empty rather than null.
     */
    private fun List<SupportContactDto>.mapSupportContacts(): List<SupportContact> = map {
        SupportContact(
            link = it.link.orEmpty(),
            storeLinks = it.storeLinks.orEmpty(),
            label = it.label.orEmpty(),
            type = it.type.orEmpty(),
        )
    }
}
