/*
 * Gets the pending rating changes from the API and returns them as a serialized field, or null
 * when there are none, and reports back to the API once the user has seen them.
 */
package ru.belnolor.profile_rating.data.interactor

import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.profile_rating.data.api.ProfileRatingApi
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor

class RatingChangeInteractorImpl(
    private val ratingApi: ProfileRatingApi,
    private val fieldSerializer: FieldSerializer,
) : ProfileRatingChangesInteractor {

    // Empty changes are reported as no changes at all
    override suspend fun getRatingChanges(): SerializedField? =
        ratingApi.getRatingChangesDto().takeUnless { it.isEmpty() }?.let(fieldSerializer::serialize)

    /**
     * Delegates straight to the API with no local state, so any failure there propagates to the
     * caller.
     */
    override suspend fun markRatingChangesSeen() {
        ratingApi.markRatingChangesSeen()
    }
}
