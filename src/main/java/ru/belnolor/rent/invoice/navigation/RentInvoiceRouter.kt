/*
 * Router for receipt-screen navigation, taking RentInvoicePath destinations.
 */
package ru.belnolor.rent.invoice.navigation

import ru.belnolor.core.navigation.Router

interface RentInvoiceRouter : Router<RentInvoicePath>
