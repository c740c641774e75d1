package ru.belnolor.radar.data.dto

import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Answer of api/v3/radar/start; a refusal comes back as error codes and messages.
 */
class RadarStartResponse : BaseResponse()
