package stub.server.api

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.StubState

/**
 * What the stand-in backend knows about booking: quiz verdicts sent per user. Tests change it
 * directly.
 */
class BookingStubState {

    /** Quiz results by user id, newest last. */
    val quizResults = ConcurrentHashMap<String, MutableList<QuizResult>>()

    /** A sent quiz run and the verdict given for it ("success", "warning" or "block"). */
    data class QuizResult(val id: Long, val quizId: Long, val valid: Int, val invalid: Int, val type: String)
}

private val bookings: MutableMap<StubState, BookingStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.booking: BookingStubState
    get() = synchronized(bookings) { bookings.getOrPut(this) { BookingStubState() } }
