package ru.belnolor.debt.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType

/** Paying in parts: the server's parts info, the entity paid, and the list to refresh after. */
data class PayPartsParams(
    val partsData: SerializedField,
    val entityId: String?,
    val overlayData: RentsHistoryEntityType,
) : Serializable
