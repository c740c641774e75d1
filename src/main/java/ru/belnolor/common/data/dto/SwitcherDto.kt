/*
 * Carries a toggle row's title, subtitle, action id, switched state and background from JSON;
 * every field is nullable, so absent keys stay null.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class SwitcherDto(
    @SerializedName("title") var title: String?,
    @SerializedName("subtitle") var subtitle: String?,
    @SerializedName("actionId") var actionId: String?,
    @SerializedName("isSwitched") var isSwitched: Boolean?,
    @SerializedName("background") var background: BackgroundDto?,
) : TypedModuleDto() {
    companion object
}
