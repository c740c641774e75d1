/*
 * Used by the combined wallet state when neither part is loaded, loading or failed.
 */
package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.common.domain.exceptions.ApplicationDataException

class WalletDataValidationError : ApplicationDataException()
