package ru.alneria.sdk.geometry

/**
 * Высота над уровнем моря.
 *
 * @property value Значение высоты.
 */
@ConsistentCopyVisibility
public data class Elevation(
    val value: Float = 0f,
) {
    /**
     * The empty companion object lets other code declare extensions on Elevation.Companion.
     */
    public companion object
}
