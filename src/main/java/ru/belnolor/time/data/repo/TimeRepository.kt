package ru.belnolor.time.data.repo

import ru.belnolor.deli_time_watchdog.data.dto.CurrentTimeDto

/**
 * Reads the server's current time.
 */
interface TimeRepository {
    suspend fun getCurrentTime(): CurrentTimeDto
}
