/*
 * Holds a trade license record whose type, license, legal form and end date are all plain strings.
 */
package ru.alneria.sdk.directory

public data class TradeLicense internal constructor(
    public val type: String,
    public val license: String,
    public val legalForm: String,
    public val endDate: String
) {
    public companion object
}
