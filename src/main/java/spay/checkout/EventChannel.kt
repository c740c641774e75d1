package spay.checkout

/**
 * The SDK's navigation bus: use cases and view models send [NavEvent]s into it, the screens act on them.
 * [send] is callable from Java code; [trySend] is the same delivery under its Kotlin-style name.
 */
interface EventChannel {
    fun send(event: NavEvent)

    fun trySend(event: NavEvent) = send(event)

    /** The same delivery, for the use cases' flows. */
    fun emit(event: NavEvent) = send(event)
}
