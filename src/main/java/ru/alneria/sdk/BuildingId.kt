package ru.alneria.sdk

/**
 * Идентификатор здания.
 *
 * @property value Идентификатор.
 */
data class BuildingId(public val value: Long = 0) {
    /**
     * An empty companion lets extensions be declared on BuildingId.Companion.
     */
    companion object
}
