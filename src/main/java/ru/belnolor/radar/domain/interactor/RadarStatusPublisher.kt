/*
 * Accepts a radar status to publish; RadarInteractor takes this role.
 */
package ru.belnolor.radar.domain.interactor

import ru.belnolor.radar.domain.entity.RadarStatus

interface RadarStatusPublisher {
    fun publish(status: RadarStatus)
}
