package spay.checkout

/** The outcome of an authentication step. */
interface AuthResult<T> {
    val isAuthSuccess: Boolean
}
