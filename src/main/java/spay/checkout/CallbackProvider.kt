package spay.checkout

/** Gives the callback a screen runs when its action fires. */
interface CallbackProvider {
    fun callback(): () -> Unit
}
