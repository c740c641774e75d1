/*
 * A payment method item that wraps a server-driven list item and its action. The wrapper is a var
 * set by Gson after construction, and it and both inner fields may be null.
 */
package ru.belnolor.bank_cards.dto

import ru.belnolor.common.data.dto.delikit_optimized.ControlActionDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto
import com.google.gson.annotations.SerializedName

class PaymentMethodListItemOptimizedDto : PaymentMethodItemDto() {
    @SerializedName("sduiListItem")
    var sduiListItem: SduiListItemDto? = null

    data class SduiListItemDto(
        @SerializedName("listItem") val listItem: ListItemOptimizedDto.ListItemDto? = null,
        @SerializedName("action") val action: ControlActionDto? = null,
    )
}
