/*
 * Each command carries just the data its view action needs: the promo code text to share, the
 * toast's UI data, or the route item a preview is generated from.
 */
package ru.belnolor.rent.invoice.presentation

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.ride_route_ui.domain.entity.RideRoutePreview

/** One-shot commands of the receipt screen. */
sealed class RentInvoiceViewCommand {

    data class ShowShare(val promoCode: String) : RentInvoiceViewCommand()

    data class ShowToast(val toastData: ToastNotificationUiData) : RentInvoiceViewCommand()

    data class GenerateRoutePreview(val routeItem: RideRoutePreview) : RentInvoiceViewCommand()
}
