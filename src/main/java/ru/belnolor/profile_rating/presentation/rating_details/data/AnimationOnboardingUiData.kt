/*
 * Bundles an animation resource, its repeat count and click data for display.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data

import ru.belnolor.util.android.utils.recycler.ClickData

internal data class AnimationOnboardingUiData(
    val animationRes: Int,
    val animationRepeatCount: Int,
    val clickData: ClickData,
)
