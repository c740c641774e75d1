/*
 * Interface through which the write screen hands over its collected data.
 */
package ru.belnolor.helpdesk.domain.interactor

import ru.belnolor.helpdesk_api.domain.entity.HelpdeskCollectedData

interface HelpdeskCollectedDataPublisher {
    fun publish(data: HelpdeskCollectedData)
}
