/*
 * Takes each new ChatStats snapshot and publishes it to its observers.
 */
package ru.belnolor.fos_api.stats

interface ChatStatsPublisher {

    fun publish(stats: ChatStats)
}
