/*
 * Lets a caller push a single RadarResult to whoever receives results.
 */
package ru.belnolor.radar.domain.interactor

import ru.belnolor.radar.domain.entity.RadarResult

interface RadarResultPublisher {

    fun publish(result: RadarResult)
}
