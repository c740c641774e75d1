/*
 * Wraps the server's config object in a BaseResponse. Kotlin code cannot call the protected
 * constructor of this final class, so instances are created only reflectively, as Gson does.
 */
package ru.belnolor.app_config.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

internal class ConfigResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("config")
    var config: ConfigDto? = null
        private set

    override fun toString(): String = "ConfigResponse(config=$config)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigResponse) return false
        return config == other.config
    }

    override fun hashCode(): Int = config.hashCode()
}
