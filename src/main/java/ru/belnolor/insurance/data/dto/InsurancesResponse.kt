/*
 * Holds the insurance screen response that Gson fills through the `@SerializedName` keys: a title,
 * a divider flag, an optional header, a list of typed modules and an optional button. The setters
 * are private, so after deserialization the fields are read-only to other code. Equality, hashing
 * and `toString` use only these five fields.
 */
package ru.belnolor.insurance.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The protected constructor lets only subclasses or reflective deserialization create instances,
 * and it always passes the same fixed arguments to the base class.
 */
internal class InsurancesResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("hasDivider")
    var hasDivider: Boolean? = null
        private set

    // Optional header; when missing, the header is built from the `title` field.
    @SerializedName("header")
    var header: HeaderDto? = null
        private set

    @SerializedName("modules")
    var modules: List<TypedModuleDto>? = null
        private set

    @SerializedName("button")
    var button: ButtonItemDto? = null
        private set

    /**
     * Fields inherited from `BaseResponse` are not compared, so two responses with equal declared
     * fields are equal whatever their base state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsurancesResponse) return false
        if (title != other.title) return false
        if (hasDivider != other.hasDivider) return false
        if (header != other.header) return false
        if (modules != other.modules) return false
        if (button != other.button) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies the running hash by 31, which keeps the
        // hash consistent with `equals`.
        var result = title?.hashCode() ?: 0
        result = result * 31 + (hasDivider?.hashCode() ?: 0)
        result = result * 31 + (header?.hashCode() ?: 0)
        result = result * 31 + (modules?.hashCode() ?: 0)
        result = result * 31 + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InsurancesResponse(title=$title, hasDivider=$hasDivider, header=$header, modules=$modules, button=$button)"
    }
}
