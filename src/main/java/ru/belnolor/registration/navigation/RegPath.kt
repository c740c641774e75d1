/*
 * Lists the destinations the registration flow can navigate to as one closed hierarchy.
 * Destinations without data are singleton objects, and the rest are data classes carrying what the
 * target needs, such as web-viewer params, camera params or a profile status. Because the class is
 * sealed, a when over RegPath can be checked for exhaustiveness.
 */
package ru.belnolor.registration.navigation

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.navigation.params.SettingsStartParams
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

/**
 * Adding a subclass makes any exhaustive when over RegPath without an else branch fail to compile
 * until it handles the new case.
 */
sealed class RegPath {

    /**
     * Info and About wrap the same DeliWebViewStartParams type but are distinct classes, so
     * equality and type matching keep them apart.
     */
    @StabilityInferred(parameters = 1)
    data class Info(val params: DeliWebViewStartParams) :
        RegPath()

    @StabilityInferred(parameters = 1)
    data class About(val params: DeliWebViewStartParams) :
        RegPath()

    @StabilityInferred(parameters = 1)
    data class SberPay(val params: SberPayStartParams) : RegPath()

    @StabilityInferred(parameters = 0)
    object AddCard : RegPath()

    @StabilityInferred(parameters = 0)
    object AddCardNew : RegPath()

    @StabilityInferred(parameters = 0)
    object ActivatePromocode : RegPath()

    @StabilityInferred(parameters = 0)
    object CitizenshipSelection : RegPath()

    @StabilityInferred(parameters = 0)
    object Finish : RegPath()

    @StabilityInferred(parameters = 0)
    data class Deny(val reasonText: String) : RegPath()

    @StabilityInferred(parameters = 0)
    data class RegionSelection(
        val params: SettingsStartParams,
    ) : RegPath()

    @StabilityInferred(parameters = 0)
    object Logout : RegPath()

    @StabilityInferred(parameters = 0)
    object Restart : RegPath()

    @StabilityInferred(parameters = 0)
    data class RegistrationPage(val status: ProfileStatus) : RegPath()

    /**
     * NavigationMapper.toCameraPath builds this from a document's type.
     */
    @StabilityInferred(parameters = 0)
    data class Camera(val params: CameraRegistrationStartParams) : RegPath()

    @StabilityInferred(parameters = 0)
    object Up : RegPath()

    @StabilityInferred(parameters = 0)
    object Main : RegPath()

    @StabilityInferred(parameters = 0)
    object AccountMergeDuplicates : RegPath()

    @StabilityInferred(parameters = 0)
    object AppRoot : RegPath()

    @StabilityInferred(parameters = 1)
    data class InAppStory(val storyId: String) : RegPath()

    @StabilityInferred(parameters = 2)
    data class InAppStories(val feed: String, val showAddToFavorite: Boolean) : RegPath()
}
