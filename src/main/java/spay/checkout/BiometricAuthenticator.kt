package spay.checkout

/**
 * State of one biometric check before paying, shared with its [BiometricAuthCallback]: where the
 * outcome is tracked, where a success is stored, and how many tries failed so far.
 */
class BiometricAuthenticator(
    @JvmField val analytics: Navigation,
    @JvmField val authStore: StateHolder,
) {
    @JvmField
    var failedAttempts: Int = 0
}
