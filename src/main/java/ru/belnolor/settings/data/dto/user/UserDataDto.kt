/*
 * Describes the user profile payload as Gson reads it from JSON, with each @SerializedName giving
 * the exact key to match. The keys mix snake_case and camelCase, so a renamed property keeps
 * parsing only while its annotation stays unchanged. Nested objects such as settings, email,
 * rating, insurances and the client package are parsed into their own DTO types. The nested
 * EmailDto keeps its raw status string private and exposes only a derived confirmation flag.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName
import ru.belnolor.packages.domain.dto.ClientPackageDto
import ru.belnolor.rating.data.dto.UserRatingDto

data class UserDataDto(
    @SerializedName("bonus")
    val bonus: Float?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("email")
    val email: EmailDto?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("text")
    val text: String?,
    @SerializedName("refuseTitle")
    val refuseTitle: String?,
    @SerializedName("insurance")
    val insurance: Boolean?,
    @SerializedName("settings")
    val settings: UserSettingsDto?,
    @SerializedName("ref_code")
    val refCode: String?,
    @SerializedName("is_b2b_available")
    val isB2bAvailable: Boolean?,
    @SerializedName("is_b2b")
    val isB2b: Boolean?,
    @SerializedName("b2b_request_status")
    val b2bRequestStatus: Int,
    @SerializedName("company")
    val companyName: String?,
    @SerializedName("analytics_blocked_reason")
    val analyticsBlockedReason: String?,
    @SerializedName("analytics_declined_reason")
    val analyticsDeclinedReason: String?,
    @SerializedName("isPackageAvailable")
    val isPackageAvailable: Boolean?,
    @SerializedName("clientPackage")
    val clientPackageDto: ClientPackageDto?,
    @SerializedName("rating")
    val rating: UserRatingDto?,
    @SerializedName("insurances")
    val insurances: InsurancesDto?,
    @SerializedName("isMapEnabled")
    val isMapEnabled: Boolean?,
    @SerializedName("features")
    val features: FeaturesDto?,
    @SerializedName("b2bRegisterButton")
    val b2bRegisterButton: B2bRegisterButtonDto?,
    @SerializedName("additional")
    val additional: String?,
) {
    data class EmailDto(
        @SerializedName("email")
        val email: String?,
        @SerializedName("status")
        private val status: String?,
    ) {
        /**
         * Kotlin's equals on a nullable String returns false when status is null, so a missing
         * status counts as unconfirmed. "Confirmed" and "CONFIRMED" both yield true, while any
         * other value, such as "pending", yields false.
         */
        val isConfirmed: Boolean
            get() = status.equals("confirmed", ignoreCase = true)

        companion object
    }
}
