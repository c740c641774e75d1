package ru.belnolor.core.navigation

/**
 * Turns objects into [SerializedField]s and back.
 */
interface FieldSerializer {
    fun deserialize(field: SerializedField): Any?
    fun serialize(field: Any): SerializedField
}
