/*
 * Lists the start-up overlays as cases an OverlayRouter opens, each holding the start params its
 * screen builder takes.
 */
package ru.belnolor.cars.navigation

import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

/** The start-up screens laid over the map. */
sealed class OverlayPath {
    data class RatingChanges(val params: ProfileRatingStartParams) : OverlayPath()
    /**
     * It has no params, so one shared object serves every opening.
     */
    object TutorialStories : OverlayPath()
    data class Invoice(val params: RentInvoiceStartParams) : OverlayPath()
    data class Debts(val params: DebtsStartParams.Destination) : OverlayPath()
}
