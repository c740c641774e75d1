/*
 * A Router whose path type is restricted to PromisedPaymentPath.
 */
package ru.belnolor.wallet.navigation.promised_payment

import ru.belnolor.core.navigation.Router

interface PromisedPaymentRouter : Router<PromisedPaymentPath>
