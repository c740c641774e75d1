/*
 * Gson shape of the timer module, every field optional, plus a helper that turns its epoch-second
 * deadline into a Date.
 */
package ru.belnolor.challenge_shaker.data.dto.modules

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.belnolor.common.data.dto.BackgroundDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

/**
 * The "timer" module: a discount code valid until [endAt] (epoch seconds).
 */
internal class TimerModuleDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("endAt") val endAt: Long? = null,
    @SerializedName("deadlineDescription") val deadlineDescription: String? = null,
    @SerializedName("imageUrl") val imageUrl: IconUrl? = null,
    @SerializedName("background") val background: BackgroundDto? = null,
    @SerializedName("code") val code: String? = null,
) : TypedModuleDto()

/**
 * Date expects milliseconds, so seconds are multiplied by 1000: endAt = 60 gives Date(60000), one
 * minute past the epoch.
 */
internal fun Long.toDate(): Date = Date(this * 1000)
