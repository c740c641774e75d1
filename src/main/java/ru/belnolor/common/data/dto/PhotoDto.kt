/*
 * Gson model of one photo record: group id, file path, status string, sent flag and done id, all
 * nullable with null defaults.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class PhotoDto(
    @SerializedName("groupId")
    val groupId: String? = null,

    @SerializedName("filePath")
    val filePath: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("sent")
    val sent: Boolean? = null,

    @SerializedName("doneId")
    val doneId: String? = null
) {

    companion object
}
