package ru.belnolor.rating.domain.interactor

import ru.belnolor.core.navigation.SerializedField

interface ProfileRatingChangesInteractor {
    /** The rating changes not yet seen, serialized for the rating-changes screen; null when there are none. */
    suspend fun getRatingChanges(): SerializedField?

    suspend fun markRatingChangesSeen()
}
