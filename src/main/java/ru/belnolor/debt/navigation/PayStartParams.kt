/*
 * Serializable arguments for starting a payment. The entity type and source are required, while
 * the entity id and the full or parts payment payloads default to null.
 */
package ru.belnolor.debt.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType

data class PayStartParams(
    val entityType: RentsHistoryEntityType,
    val source: PayStartSource,
    val entityId: String? = null,
    val payFullParams: String? = null,
    val payPartsParamsPayload: SerializedField? = null,
) : Serializable
