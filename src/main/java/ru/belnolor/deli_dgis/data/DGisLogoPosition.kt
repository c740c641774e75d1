/*
 * Logo placement: a gravity value plus per-side paddings, each zero by default.
 */
package ru.belnolor.deli_dgis.data

data class DGisLogoPosition(
    val gravity: Int,
    val paddingTop: Int = 0,
    val paddingRight: Int = 0,
    val paddingBottom: Int = 0,
    val paddingLeft: Int = 0,
)
