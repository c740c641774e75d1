package ru.belnolor.common.data.dto.faq

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto

/**
 * DTO-модель модуля FAQ.
 *
 * @property title заголовок модуля
 * @property items список элементов
 * @property button кнопка модуля
 *
 * @see FaqItemDto
 */
data class FaqDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("items")
    val items: List<FaqItemDto>?,
    @SerializedName("button")
    val button: ButtonItemDto?
) : TypedModuleDto() {

    /**
     * Empty; gives extension functions a Companion receiver. Gson leaves any field null when its
     * key is missing.
     */
    companion object

}
