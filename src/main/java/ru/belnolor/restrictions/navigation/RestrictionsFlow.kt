package ru.belnolor.restrictions.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * Check shows restrictions the server already returned in [payload]; Load asks for those of [type].
 */
sealed class RestrictionsFlow : Serializable {
    data class Check(val payload: SerializedField) : RestrictionsFlow()
    data class Load(val type: RestrictionsType) : RestrictionsFlow()
}
