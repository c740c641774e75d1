/*
 * Extends ChangeUserTypeObserver, so one object both switches the user type and reports switches.
 */
package ru.belnolor.b2b.domain.interactor

interface ChangeUserTypeInteractor : ChangeUserTypeObserver {
    suspend fun changeUserType(toB2b: Boolean)
}
