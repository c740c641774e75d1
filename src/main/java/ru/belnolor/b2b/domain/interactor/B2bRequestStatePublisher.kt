/*
 * Declares one call that publishes a Boolean business-account request state, named isActivated.
 */
package ru.belnolor.b2b.domain.interactor

interface B2bRequestStatePublisher {
    fun publishState(isActivated: Boolean)
}
