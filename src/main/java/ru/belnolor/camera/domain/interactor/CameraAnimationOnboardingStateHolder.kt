/*
 * Decides, per rent, whether a camera onboarding animation should play, and remembers which ones
 * already played in one SharedPreferences string: the current rent id followed by the ids of the
 * animation types shown. resolveAnimationType returns Empty when there is no rent, when a Car
 * animation has no photos, or when the type is already recorded for this rent. markAnimationShown
 * appends the type id for the current rent, or starts a new string when the rent changed. Both
 * rely on isAnimationShown, which matches the rent prefix and then searches the rest of the
 * string.
 */
package ru.belnolor.camera.domain.interactor

import android.content.SharedPreferences
import kotlin.reflect.KProperty
import ru.belnolor.camera.domain.entity.CameraAnimationType
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.android.extensions.stringPreference

class CameraAnimationOnboardingStateHolder(
    private val prefs: SharedPreferences,
    private val rentObserver: RentObserver,
) : CameraAnimationOnboardingObserver, CameraAnimationOnboardingPublisher {

    // Rent id followed by the ids of the animations already shown during that rent
    private var lastRentIdCameraAnimationsShowed: String by prefs.stringPreference(keyName = ::getPreferenceKey)

    override fun resolveAnimationType(
        currentAnimationType: CameraAnimationType,
        actualPhotosCount: Int
    ): CameraAnimationType {
        val rentId = getCurrentRentId()
        // Only Car animations depend on the photo count; for example, Car with 0 photos gives
        // false and so Empty, while any other type counts as having photos.
        val hasPhotos = if (currentAnimationType is CameraAnimationType.Car) actualPhotosCount > 0 else true
        val isShown = isAnimationShown(rentId, currentAnimationType)

        return if (rentId.isEmpty() || !hasPhotos || isShown) {
            CameraAnimationType.Empty
        } else {

            // A string left from another rent is cut back to the bare rent id so its ids cannot
            // match. The type itself is recorded only by markAnimationShown.
            if (!lastRentIdCameraAnimationsShowed.startsWith(rentId)) {
                lastRentIdCameraAnimationsShowed = rentId
            }
            currentAnimationType
        }
    }

    override fun markAnimationShown(animationType: CameraAnimationType) {
        val rentId = rentObserver.rent?.id ?: return
        if (isAnimationShown(rentId, animationType)) return

        // For example, stored "r1A" with rent "r1" and type id "B" becomes "r1AB", while stored
        // "r0A" becomes "r1B".
        lastRentIdCameraAnimationsShowed = if (lastRentIdCameraAnimationsShowed.startsWith(rentId)) {
            "$lastRentIdCameraAnimationsShowed${animationType.id}"
        } else {
            buildRentKey(rentId, animationType)
        }
    }

    private fun getCurrentRentId(): String {
        return rentObserver.rent?.id.orEmpty()
    }

    private fun buildRentKey(rentId: String, animationType: CameraAnimationType): String {
        return "$rentId${animationType.id}"
    }

    private fun isAnimationShown(rentId: String, animationType: CameraAnimationType): Boolean {
        // The stored string must start with the rent id; type ids are looked up after it.
        val isSameRent = lastRentIdCameraAnimationsShowed.startsWith(rentId)
        // The lookup is a substring search over everything after the rent id, not a comparison of
        // whole entries.
        val isShown = isSameRent && lastRentIdCameraAnimationsShowed.removePrefix(rentId).contains(animationType.id)

        return isShown && isSameRent
    }

    private companion object {
        /**
         * The property argument is ignored, so the key is always the same literal.
         */
        fun getPreferenceKey(property: KProperty<*>) = "last_rent_id_camera_animations_showed"
    }
}
