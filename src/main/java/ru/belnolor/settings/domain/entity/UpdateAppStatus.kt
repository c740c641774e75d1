/*
 * Maps an update type string to an update status. A null type matches WITHOUT_UPDATE directly,
 * because that entry's type is null.
 */
package ru.belnolor.settings.domain.entity

enum class UpdateAppStatus(private val type: String?) {
    WITHOUT_UPDATE(null),
    RECOMMENDATION("recommendation"),
    FORCE_UPDATE("force_update");

    companion object {
        // Unknown types fall back to WITHOUT_UPDATE
        fun fromType(type: String?): UpdateAppStatus {
            // For example, fromType("force_update") returns FORCE_UPDATE, and fromType(null)
            // returns WITHOUT_UPDATE on the first match.
            for (status in entries) if (status.type == type) return status

            return WITHOUT_UPDATE
        }
    }
}
