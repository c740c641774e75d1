/*
 * Lists the kinds a suggestion result can have. Each constant carries a fixed integer code in
 * value, from 0 to 18, matching its declaration order.
 */
package ru.alneria.sdk.directory

public enum class SuggestedType(v: Int) {
    ADM_DIV(0),
    ATTRACTION(1),
    ATTRIBUTE(2),
    BRANCH(3),
    BUILDING(4),
    COORDINATES(5),
    CROSSROAD(6),
    DISTRICT_AREA(7),
    ORG(8),
    ORG_CATEGORY(9),
    PARKING(10),
    REGION(11),
    ROAD(12),
    ROUTE(13),
    STATION(14),
    STATION_ENTRANCE(15),
    STREET(16),
    TEXT(17),
    UNKNOWN(18),
    ;

    public val value: Int = v

    public companion object
}
