package spay.checkout

/** A value that may be absent, so a StateFlow can tell "no value" from "not set yet". */
data class Optional<T>(val value: T?)
