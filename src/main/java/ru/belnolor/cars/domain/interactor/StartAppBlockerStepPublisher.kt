/*
 * Write side for StartAppBlockerStep values: publishes a step and exposes start, stop and restart.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.StartAppBlockerStep

interface StartAppBlockerStepPublisher {

    fun publish(step: StartAppBlockerStep)

    fun start()

    fun stop()

    fun restart()
}
