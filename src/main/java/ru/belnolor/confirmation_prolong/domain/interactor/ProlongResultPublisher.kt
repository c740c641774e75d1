/*
 * The write side of the prolongation result, for those that observe it.
 */
package ru.belnolor.confirmation_prolong.domain.interactor

import ru.belnolor.confirmation_prolong.domain.entity.ProlongResult

interface ProlongResultPublisher {
    fun publish(result: ProlongResult)
}
