/*
 * Pairs a map object id with a label for a marker; the label may be null.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId

public data class UIMarkerInfo internal constructor(
    public val objectId: DgisObjectId,
    public val label: String?
) {
    public companion object
}
