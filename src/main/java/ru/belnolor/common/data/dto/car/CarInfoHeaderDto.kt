package ru.belnolor.common.data.dto.car

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/** The header line of a car card: its text and icon. */
data class CarInfoHeaderDto(
    @SerializedName("title") val title: String?,
    @SerializedName("icon") val iconUrl: IconUrl?,
)
