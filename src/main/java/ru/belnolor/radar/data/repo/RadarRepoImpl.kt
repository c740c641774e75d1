package ru.belnolor.radar.data.repo

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.radar.data.api.RadarApi
import ru.belnolor.radar.data.dto.RadarStartResponse
import ru.belnolor.radar.data.mapper.RadarResponseMapper
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.radar.domain.repo.RadarRepo

/**
 * The radar as the server keeps it: loading reads its status, saving starts a search with the
 * settings, clearing stops it.
 */
class RadarRepoImpl(
    private val api: RadarApi,
    private val mapper: RadarResponseMapper,
) : RadarRepo {

    override suspend fun loadSettings(): RadarStatus = mapper.mapStatus(api.getRadarStatus())

    override suspend fun clearSettings(): BaseResponse = api.stopRadar()

    override suspend fun saveSettings(settings: RadarSettings): RadarStartResponse =
        api.startRadar(mapper.mapStartParams(settings))
}
