/*
 * Publishes an action id; the module binds it alongside InsuranceSelectActionObserver.
 */
package ru.belnolor.insurance.data.interactor

interface InsuranceSelectActionPublisher {
    fun emitAction(actionId: String)
}
