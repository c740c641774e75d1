// Stand-in for the backend's store of rents: each user's current rent and finished trips, which the
// rent, car, booking, review, history and invoice stand-ins read and change.
package stub.server.api

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.StubState

/** One charge of a trip: what it is for and its amount in roubles. */
data class RentCharge(val title: String, val amount: Int)

/**
 * A rent of one user on a fleet car ([CarsApiStub]): its stage ("book", "review", "ride",
 * "park"), when it started and, once [finishMillis] is set, the trip's [charges], [route] and [incidents].
 */
data class StubRent(
    val id: String,
    val carId: String,
    @Volatile var stage: String = "book",
    val startMillis: Long = System.currentTimeMillis(),
    val freeBookingSeconds: Long = 15 * 60,
    @Volatile var finishMillis: Long? = null,
    val charges: MutableList<RentCharge> = CopyOnWriteArrayList(),
    val route: MutableList<Pair<Double, Double>> = CopyOnWriteArrayList(),
    val startAddress: String = "",
    val endAddress: String = "",
    @Volatile var parkingPlace: String? = null,
    val incidents: MutableList<RentIncident> = CopyOnWriteArrayList(),
    /** The rent lets the map show other free cars beside the rented one (the free-cars mode). */
    @Volatile var sharing: Boolean = false,
    /** The inspection counts down its free minutes, as a booking does. */
    val timedReview: Boolean = false,
)

/** Something that happened on a trip (a fine, a hard braking), where and when. */
data class RentIncident(val id: String, val title: String, val lat: Double, val lon: Double, val atMillis: Long)

/** A rating or cancel reason the app sent for a rent. */
data class RentFeedback(val userId: String, val rentId: String?, val kind: String, val body: String)

/** The rents section of the state, per user id: the current rent and the finished ones, newest last. */
class RentsState {
    val current = ConcurrentHashMap<String, StubRent>()
    val finished = ConcurrentHashMap<String, CopyOnWriteArrayList<StubRent>>()
    val feedback = CopyOnWriteArrayList<RentFeedback>()

    fun finishedOf(userId: String): MutableList<StubRent> = finished.getOrPut(userId) { CopyOnWriteArrayList() }

    /** The user's rent with this id, current or finished. */
    fun find(userId: String, rentId: String): StubRent? =
        current[userId]?.takeIf { it.id == rentId } ?: finished[userId]?.firstOrNull { it.id == rentId }
}

private val RENTS = Collections.synchronizedMap(WeakHashMap<StubState, RentsState>())

val StubState.rents: RentsState
    get() = RENTS.getOrPut(this) { RentsState() }
