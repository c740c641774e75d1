package spay.checkout

/** A checkout screen was opened while the checkout's state was not the one it shows; [state] is that state's text. */
class InvalidStateException(state: String) : IllegalStateException("Unexpected checkout state: $state")
