package ru.belnolor.rent.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto

/** A block of car actions (open, park, refuel…) made of common modules. */
class RentCarActionsModuleDto(
    @SerializedName("items") val items: List<TypedModuleDto>?,
) : TypedModuleDto()
