/*
 * Illegal-state error for an unrecognized option; both message and toString name it.
 */
package spay.checkout

data class UnknownFeatureOptionException(
    val option: String
) : IllegalStateException("Unknown option: $option") {
    override fun toString(): String = "UnknownFeatureOption(option=$option)"
}
