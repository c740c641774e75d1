/*
 * Holds a special space record with a type, a name and a count stored as text that may be null.
 */
package ru.alneria.sdk.directory

public data class SpecialSpace internal constructor(
    public val type: SpecialSpaceType,
    public val name: String,
    public val count: String?,
) {
    public companion object
}
