package ru.belnolor.common.domain.entity.rent_route

/** How a ride's route is shown on the map; [value] is the server's "map" field. */
enum class MapRouteType(val value: String) {
    ALL("all"),
    PAGINATION("pagination");

    companion object {
        /** Null for a missing or unknown value. */
        fun fromValue(value: String?): MapRouteType? = entries.firstOrNull { it.value == value }

        /** A paginated route is shown day by day within its period. */
        fun isPeriod(type: MapRouteType?): Boolean = type == PAGINATION
    }
}
