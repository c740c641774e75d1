package ru.belnolor.camera.domain.interactor

import ru.belnolor.camera.domain.entity.CameraAnimationType

interface CameraAnimationOnboardingObserver {
    /** The animation to show now, or Empty when it was already shown during this rent. */
    fun resolveAnimationType(currentAnimationType: CameraAnimationType, actualPhotosCount: Int): CameraAnimationType
}
