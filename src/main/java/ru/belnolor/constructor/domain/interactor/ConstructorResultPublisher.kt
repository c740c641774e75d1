/*
 * Sends a constructor sheet's result on to whoever observes results.
 */
package ru.belnolor.constructor.domain.interactor

import ru.belnolor.constructor.domain.entity.ConstructorResult

interface ConstructorResultPublisher {
    fun publish(result: ConstructorResult)
}
