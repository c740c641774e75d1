package ru.belnolor.rent.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.rent.domain.entity.Rent

/** The current rent of the user, as last loaded from the server; null when there is none. */
interface RentObserver {

    /** The last loaded rent with its timer counted down to now; null before loading or without a rent. */
    val rent: Rent?

    /** The last rent there was, still kept once it has ended (for photos taken after the ride). */
    val lastRent: Rent?

    /** Emits the rent on every load, starting with the last one loaded. */
    fun observe(): Flow<Rent?>

    /** Loads the rent from the server, publishes it and returns it. */
    suspend fun fetchRent(): Rent?
}
