/*
 * Request to switch the user type, with a completion callback that defaults to a no-op.
 */
package ru.belnolor.drawer.domain.entity

data class UserTypeChangeRequestData(
    val toB2b: Boolean,
    val onTypeChanged: () -> Unit = ::doNothing
) {
    companion object {
        private fun doNothing() = Unit
    }
}
