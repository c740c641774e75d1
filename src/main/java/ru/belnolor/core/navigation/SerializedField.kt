package ru.belnolor.core.navigation

import java.io.Serializable

/**
 * An object carried as JSON together with its class, so that it can travel in start params and be
 * turned back into that class by a [FieldSerializer].
 */
data class SerializedField(
    val json: String,
    val clazz: Class<*>,
) : Serializable {
    // The names the mappers pass the JSON and its class under.
    constructor(
        data: String? = null,
        type: Class<*>? = null,
        value: String? = null,
        valueType: Class<*>? = null,
        serializedData: String? = null,
        dataClass: Class<*>? = null,
        sourceValue: String? = null,
        clazz: Class<*>? = null,
    ) : this(
        data ?: value ?: serializedData ?: sourceValue.orEmpty(),
        type ?: valueType ?: dataClass ?: clazz ?: Any::class.java
    )

    val type: Class<*> get() = clazz
    val dtoClass: Class<*> get() = clazz
}
