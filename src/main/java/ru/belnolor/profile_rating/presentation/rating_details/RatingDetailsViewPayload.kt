/*
 * Raw load state and selected level id from which the view state is rebuilt.
 */
package ru.belnolor.profile_rating.presentation.rating_details

import ru.belnolor.common.domain.ScreenState

data class RatingDetailsViewPayload(
    val screenState: ScreenState<*>,
    val selectedLevelId: String?
)
