/*
 * Holds the per-user settings block that sits under the "settings" key of the user payload, with
 * Gson matching each property to its annotated JSON key.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.CostDto

/**
 * Every property is nullable, so each reader of a flag, the hold cost, the document count or the
 * contact list has to handle null itself.
 */
data class UserSettingsDto(
    @SerializedName("support_phone")
    val supportPhone: String?,
    @SerializedName("is_need_to_sign_contract")
    val isNeedToSignContract: Boolean?,
    @SerializedName("radar_autobooking_available")
    val isRadarAutobookingAvailable: Boolean?,
    @SerializedName("is_need_show_fix_auto_hold")
    val isNeedShowAutoFixHold: Boolean?,
    @SerializedName("costOfHold")
    val costOfHold: CostDto?,
    @SerializedName("isRatingEnabled")
    val isRatingEnabled: Boolean?,
    @SerializedName("supportContacts")
    val supportContacts: List<SupportContactDto>?,
    @SerializedName("auto_choose_car")
    val autoChooseCar: Boolean?,
    @SerializedName("expiringDocumentsCount")
    val expiringDocumentsCount: Int?,
)
