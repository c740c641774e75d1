package stub.server.api

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.StubState

/**
 * What the stand-in backend knows about booking: quizzes asked and verdicts sent per user, the packages on
 * sale and the ones bought. Tests change it
 * directly.
 */
class BookingStubState {

    /** Quiz results by user id, newest last. */
    val quizResults = ConcurrentHashMap<String, MutableList<QuizResult>>()

    /** Users who must pass a quiz before they book, with the quiz asked; passing it clears the entry. */
    val quizRequired = ConcurrentHashMap<String, QuizAsk>()

    /** Minutes packages on sale, in the order the server sorts them. */
    val packages = CopyOnWriteArrayList(
        listOf(
            Package("p100", "100 минут", "Минуты на любые поездки", 30, 100, false, 990.0, 1290.0),
            Package("p300", "300 минут", "Минуты на любые поездки", 30, 300, false, 2490.0, null),
            Package("unlim", "Безлимит", "Поездки без счёта минут", 7, 0, true, 4990.0, null),
        )
    )

    /** Bought packages by user id. */
    val clientPackages = ConcurrentHashMap<String, ClientPackage>()

    /** Users with a rent going on: they can't buy packages. */
    val rentingUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** A package on sale; [discountPrice] is what is paid when set. */
    data class Package(
        val id: String, val name: String, val description: String, val durationDays: Int,
        val minutesLimit: Int, val isUnlimited: Boolean, val price: Double, val fullPrice: Double?,
    )

    data class ClientPackage(val pack: Package, var minutesLeft: Int, val startMs: Long, val endMs: Long, val paid: Double)

    /** A quiz the server asks for: its id, type ("NUMBERS" or "COLORED") and time limit in ms. */
    data class QuizAsk(val quizId: Long, val type: String, val timeLimit: Long)

    /** A sent quiz run and the verdict given for it ("success", "warning" or "block"). */
    data class QuizResult(val id: Long, val quizId: Long, val valid: Int, val invalid: Int, val type: String)
}

private val bookings: MutableMap<StubState, BookingStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.booking: BookingStubState
    get() = synchronized(bookings) { bookings.getOrPut(this) { BookingStubState() } }
