package ru.belnolor.insurance.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.insurance.domain.entity.InsuranceScreenType

data class InsuranceStartParams(
    val flow: Flow,
    val type: InsuranceScreenType? = null,
    val screenType: InsuranceScreenType = requireNotNull(type),
) : Serializable {

    /**
     * Load fetches the insurances; Show displays the serialized details DTO in data.
     */
    sealed class Flow : Serializable {
        object Load : Flow()
        data class Show(val data: SerializedField) : Flow()
    }
}
