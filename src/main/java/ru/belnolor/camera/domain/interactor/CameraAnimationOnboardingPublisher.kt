/*
 * Records that a camera onboarding animation type has been shown.
 */
package ru.belnolor.camera.domain.interactor

import ru.belnolor.camera.domain.entity.CameraAnimationType

interface CameraAnimationOnboardingPublisher {
    fun markAnimationShown(animationType: CameraAnimationType)
}
