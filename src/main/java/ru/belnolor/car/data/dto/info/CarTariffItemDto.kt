/*
 * Groups a list of tariff choices with shared styles and badges as a TypedModuleDto, filled by
 * Gson from JSON. Equality compares only these three own fields, with items checked element by
 * element through CarTariffDto.equals, and hashCode folds them in the same order.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.common.data.dto.TypedModuleDto

class CarTariffItemDto : TypedModuleDto() {

    @SerializedName("items")
    var items: List<CarTariffDto>? = null
        private set

    @SerializedName("styles")
    var styles: StylesDto? = null
        private set

    @SerializedName("badges")
    var badges: List<BadgeDto>? = null
        private set

    /**
     * State held in TypedModuleDto takes no part in the comparison, so two groups with the same
     * lists but different base fields are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CarTariffItemDto) return false

        val dto = o as CarTariffItemDto?

        if (if (items != null) items != dto!!.items else dto!!.items != null) return false
        if (if (styles != null) styles != dto.styles else dto.styles != null) return false
        return if (badges != null) badges == dto.badges else 
            dto.badges == null
    }

    override fun hashCode(): Int {
        var result = if (items != null) items!!.hashCode() else 0
        result = 31 * result + if (styles != null) styles!!.hashCode() else 0
        result = 31 * result + if (badges != null) badges!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "CarTariffItemDto(" +
                "items=" + items +
                ", styles=" + styles +
                ", badges=" + badges +
                ")"
    }

    companion object

}
