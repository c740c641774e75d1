package ru.belnolor.gallery_ui.presentation

/**
 * Data class for setup of [GalleryToolbar].
 */
data class GalleryToolbarViewState(
    /**
     * Text title value.
     */
    val title: String,
    /**
     * Text title opacity.
     */
    val titleAlpha: Float,
    /**
     * The total indicator steps count.
     */
    val indicatorTotalSteps: Int,
    /**
     * Current step number for indicator.
     */
    val indicatorCurrentStep: Int,
    /**
     * Offset for step indicators colors (see [GalleryIndicatorView]).
     */
    val indicatorStepOffset: Float,
    /**
     * Opacity value of indicators.
     */
    val indicatorAlpha: Float
)
