package ru.belnolor.drawer.navigation

import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.settings.navigation.params.NewsStartParams
import ru.belnolor.settings.navigation.params.SettingsStartParams
import ru.belnolor.support.navigation.SupportStartParams

/**
 * Drawer path.
 */
sealed class DrawerPath {

    /**
     * Rating screen.
     *
     * @property params Params to start screen.
     */
    data class Rating(val params: OldRatingStartParams) : DrawerPath()

    /**
     * Settings screen.
     *
     * @property params Params to start screen.
     */
    data class Settings(val params: SettingsStartParams) : DrawerPath()

    /**
     * Invoices screen.
     */
    object Invoices : DrawerPath()

    /**
     * Bonus screen.
     *
     * @property value Bonus value.
     */
    data class Bonus(private val value: String) : DrawerPath()

    /**
     * FAQ screen.
     */
    data class Faq private constructor(private var isB2b: Boolean = false): DrawerPath() {
        companion object {
            fun create(isB2b: Boolean = false): Faq = Faq(isB2b)
        }
    }

    /**
     * Info screen.
     */
    object AboutApp : DrawerPath()

    /**
     * RegisterToB2B screen.
     */
    object RegisterToB2b : DrawerPath()

    /**
     * Packages screen.
     */
    object Packages : DrawerPath()

    /**
     * Support screen.
     *
     * @property params Params to start screen.
     */
    data class Support(
        val params: SupportStartParams
    ) : DrawerPath()

    /**
     * Debug screen.
     */
    object Debug : DrawerPath()

    /**
     * News screen.
     *
     * @property params Params to start screen.
     */
    data class News(val params: NewsStartParams) : DrawerPath()

    /**
     * Shaker screen.
     */
    object ShakerPrizes : DrawerPath()

    /**
     * Ride minutes fragment.
     */
    object RideMinutes : DrawerPath()

    /**
     * Zones screen.
     *
     * @property params Params to start screen.
     */
    data class Zones(val params: GeoZonesStartParams) : DrawerPath()

    /**
     * Close drawer.
     */
    object CloseDrawer : DrawerPath()
}
