/*
 * Suspending load, clear and save of RadarSettings; each returns an untyped, nullable value.
 */
package ru.belnolor.radar.domain.repo

import ru.belnolor.radar.domain.entity.RadarSettings

interface RadarRepo {

    suspend fun loadSettings(): Any?

    suspend fun clearSettings(): Any?

    suspend fun saveSettings(settings: RadarSettings): Any?
}
