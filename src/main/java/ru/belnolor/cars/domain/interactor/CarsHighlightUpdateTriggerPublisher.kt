/*
 * publish emits a reload that observers get; stop emits false, which observe filters away.
 */
package ru.belnolor.cars.domain.interactor

interface CarsHighlightUpdateTriggerPublisher {
    fun publish()
    fun stop()
}
