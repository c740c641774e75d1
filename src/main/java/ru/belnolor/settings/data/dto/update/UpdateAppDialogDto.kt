/*
 * Gson model of the update dialog, with the download info as a nested object. Every field is
 * nullable, so a missing key or object is read as null.
 */
package ru.belnolor.settings.data.dto.update

import com.google.gson.annotations.SerializedName

data class UpdateAppDialogDto(
    @SerializedName("type")
    val type: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("okButtonText")
    val okButtonText: String?,
    @SerializedName("skipButtonText")
    val skipButtonText: String?,
    @SerializedName("appDownloadInfo")
    val appDownloadInfo: AppDownloadInfoDto?,
) {
    /**
     * The nested object under appDownloadInfo; both of its fields may be null as well.
     */
    data class AppDownloadInfoDto(
        @SerializedName("url")
        val url: String?,
        @SerializedName("type")
        val type: String?,
    )
}
