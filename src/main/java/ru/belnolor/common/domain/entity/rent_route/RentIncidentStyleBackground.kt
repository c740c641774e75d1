package ru.belnolor.common.domain.entity.rent_route

/** A ride incident label's background; [value] is the server's "style" field. */
enum class RentIncidentStyleBackground(val value: String) {
    WHITE("white"),
    BLUE_GREY("blueGrey"),
    BLACK("black"),
    DISABLED_GREY("disabledGrey"),
    BLUE("blue"),
    MINT("mint"),
    PAMELO("pamelo"),
    CREAM("cream"),
    LIGHT_MINT("lightMint"),
    RED("red"),
    WHITE_STROKE("whiteStroke");

    companion object {
        /** An unknown or empty style is shown as [WHITE]. */
        fun fromString(value: String) = entries.firstOrNull { it.value == value } ?: WHITE
    }
}
