/*
 * Outcome of a biometric check: optional auth data, optional error text, required success flag.
 */
package spay.checkout

data class BiometricAuthResult<T>(
    val authData: Any? = null,
    val error: String? = null,
    override val isAuthSuccess: Boolean,
) : AuthResult<T>
