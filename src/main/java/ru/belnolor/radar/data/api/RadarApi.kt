/*
 * Retrofit endpoints for stopping, querying and starting the radar, each suspending until the
 * response is parsed, with the endpoints under different API version paths.
 */
package ru.belnolor.radar.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.radar.data.dto.RadarStartParamsDto
import ru.belnolor.radar.data.dto.RadarStartResponse
import ru.belnolor.radar.data.dto.RadarStatusResponseDto

interface RadarApi {

    @POST("api/v1/radar/stop")
    suspend fun stopRadar(): BaseResponse

    @GET("api/v2/radar/status")
    suspend fun getRadarStatus(): RadarStatusResponseDto

    @POST("api/v3/radar/start")
    suspend fun startRadar(@Body params: RadarStartParamsDto): RadarStartResponse
}
