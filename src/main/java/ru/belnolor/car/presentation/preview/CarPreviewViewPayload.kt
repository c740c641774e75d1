/*
 * Holds the preview's internal state; the view model replaces it through copy on each change.
 */
package ru.belnolor.car.presentation.preview

import ru.belnolor.car.domain.entity.CarPreview
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState

data class CarPreviewViewPayload(
    val screenState: ScreenState<CarPreview>,
    val headerAdditionalState: HeaderAdditionalState,
    val collapseOnExit: Boolean,
    val bottomInsets: Int,
)
