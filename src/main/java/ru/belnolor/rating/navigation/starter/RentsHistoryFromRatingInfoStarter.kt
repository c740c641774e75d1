package ru.belnolor.rating.navigation.starter

import android.content.Context

/**
 * Opens the payments history from rating info.
 */
interface RentsHistoryFromRatingInfoStarter {
    fun startPayments(context: Context)
}
