/*
 * Navigation targets for the promised payment flow; Up is the only one.
 */
package ru.belnolor.wallet.navigation.promised_payment

sealed class PromisedPaymentPath {

    object Up : PromisedPaymentPath()

}
