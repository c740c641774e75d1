package ru.belnolor.rent.domain.entity.inner

import ru.belnolor.core.navigation.SerializedField

/** The stop dialog of a ride: its header, modules and buttons, each kept serialized. */
data class RentStopInfo(
    val dialogData: DialogData,
) {
    data class DialogData(
        val serializedHeader: SerializedField,
        val contentItems: List<SerializedField>,
        val buttonItems: List<SerializedField>,
    )
}
