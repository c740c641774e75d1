/*
 * Gson model of the shaker status: status string, challenge id, icon, prize, tip text and action.
 * All of them are nullable and default to null.
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.TypedIconDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The base part is constructed from false and three nulls, so those inherited fields differ only
 * if decoding or later code sets them.
 */
internal data class ChallengeShakerStatusResponse protected constructor(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("challengeId")
    var challengeId: String? = null,
    @SerializedName("icon")
    var icon: TypedIconDto? = null,
    @SerializedName("prize")
    var prize: PrizeDto? = null,
    @SerializedName("tip")
    var tip: String? = null,
    @SerializedName("action")
    var action: ActionDto? = null,
) : BaseResponse(false, null, null, null) {

    companion object
}
