package ru.belnolor.camera.presentation.data

import ru.belnolor.design_system.data.text.ComponentText

/**
 * The onboarding animation over the camera: its caption, how many times it repeats after the first
 * run, the raw Lottie resource, and whether it is the car one (shown once photos exist).
 */
data class CameraOnboardingAnimationUiData(
    val title: ComponentText,
    val maxCycles: Int,
    val rawAnimationId: Int,
    val isCarAnimation: Boolean,
)
