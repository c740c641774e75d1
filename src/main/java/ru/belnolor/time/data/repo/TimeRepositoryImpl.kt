/*
 * Fetches the current time through TimeApi and returns a default CurrentTimeDto when the response
 * carries no serverTime.
 */
package ru.belnolor.time.data.repo

import ru.belnolor.deli_time_watchdog.data.dto.CurrentTimeDto
import ru.belnolor.time.data.api.TimeApi

internal class TimeRepositoryImpl(private val timeApi: TimeApi) : TimeRepository {

    override suspend fun getCurrentTime(): CurrentTimeDto {
        val response = timeApi.getCurrentTime()
        val serverTime = response.getServerTime()
        return serverTime ?: CurrentTimeDto()
    }
}
