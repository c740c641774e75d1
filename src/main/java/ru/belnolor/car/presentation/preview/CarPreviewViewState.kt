package ru.belnolor.car.presentation.preview

/**
 * Rendered lists, always rebuilt from the payload by the mapper.
 */
data class CarPreviewViewState(
    val content: List<BaseUiData>,
    val actions: List<ActionButtonUiData>
)
