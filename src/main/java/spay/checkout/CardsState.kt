package spay.checkout

/** What a checkout screen was opened with: the state on top of the [OrderSource]. */
sealed class CardsState {
    /** The order and its cards are loaded. */
    class Loaded : CardsState()

    /** The checkout failed with [message]. */
    class Error(@JvmField val message: String) : CardsState()

    /** The instalment plan was made; its page is at [link], which the user can share. */
    class Success(@JvmField val link: String) : CardsState()

    /** A request failed for want of a network; [retry] sends it again. */
    class RetryDialog(@JvmField val retry: suspend () -> Unit) : CardsState()
}

/** The state on top of the checkout's screens, or null while none is open. */
class CardsStateHolder(@JvmField val cardsState: CardsState?) {
    override fun toString() = "CardsStateHolder(cardsState=$cardsState)"
}

/** The checkout's screens, newest on top: the SDK posts a screen's state, goes back, or clears them all. */
interface OrderSource {
    val cardsStateHolder: CardsStateHolder

    fun post(state: CardsState)

    fun pop()

    fun clear()
}

/** The checkout's screens kept in memory for the payment session. */
class RuntimeStateRepository : OrderSource {
    private val states = ArrayDeque<CardsState>()

    override val cardsStateHolder: CardsStateHolder
        get() = synchronized(states) { CardsStateHolder(states.lastOrNull()) }

    override fun post(state: CardsState) = synchronized(states) { states.addLast(state) }

    override fun pop() {
        synchronized(states) { states.removeLastOrNull() }
    }

    override fun clear() = synchronized(states) { states.clear() }
}
